/*
 * Keeps KeysStorage values in SharedPreferences under entry names chosen by subclasses; each
 * setter writes through an edit, and removeKey drops only the key entry, leaving the IV.
 */
package com.mivetix.android.framework.common.session.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringOrEmpty

abstract class PreferencesKeysStorage(private val preferences: SharedPreferences) : KeysStorage {

  protected abstract val name: String
  protected abstract val ivName: String

  /**
   * An empty stored string counts as no key, the same as an absent one.
   */
  override val hasKey: Boolean
    get() = !encryptedKey.isNullOrEmpty()

  override var encryptedKey: String?
    get() = preferences.getStringOrEmpty(name)
    set(value) = preferences.edit { putString(name, value) }

  override var iv: String
    get() = preferences.getStringOrEmpty(ivName)
    set(value) = preferences.edit { putString(ivName, value) }

  override fun removeKey() = preferences.edit { remove(name) }
}
