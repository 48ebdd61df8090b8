/*
 * Points the preferences-backed key storage at the secure_app_key and secure_iv entries, apart
 * from the standard ones.
 */
package com.mivetix.android.framework.common.session.data

import android.content.SharedPreferences

class PreferencesSecureKeysStorage(preferences: SharedPreferences) : PreferencesKeysStorage(preferences) {

  override val name: String
    get() = "secure_app_key"
  override val ivName: String
    get() = "secure_iv"
}
