/*
 * Wraps the platform keyguard service for checking for a secure lock and building a
 * credential-confirmation intent; a missing service reads as not secure and yields a null intent.
 */
package com.mivetix.android.framework.common.session.data

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

class KeyguardManager(context: Context) {

  private val keyguard: android.app.KeyguardManager? =
    ContextCompat.getSystemService(context, android.app.KeyguardManager::class.java)

  val isDeviceSecure
    get() = keyguard?.isDeviceSecure == true

  fun getConfirmDeviceCredentialIntent(title: String, description: String): Intent? {
    return keyguard?.createConfirmDeviceCredentialIntent(title, description)
  }
}
