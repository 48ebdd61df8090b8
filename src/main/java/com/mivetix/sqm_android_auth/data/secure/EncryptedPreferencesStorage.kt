/*
 * Adapts a possibly null SharedPreferences to EncryptedStorage. When the preferences are null,
 * every write or remove does nothing and every read returns null.
 */
package com.mivetix.sqm_android_auth.data.secure

import android.content.SharedPreferences

import androidx.core.content.edit

import com.mivetix.sqm_android_auth.data.extensions.getString

internal class EncryptedPreferencesStorage(
    private val encryptedPreferences: SharedPreferences?
) : EncryptedStorage {

    override fun putString(key: String, value: String) {
        // The androidx edit block applies changes asynchronously by default.
        encryptedPreferences?.edit { putString(key, value) }
    }

    override fun getString(key: String): String? {
        return encryptedPreferences?.getString(key)
    }

    override fun remove(key: String) {
        encryptedPreferences?.edit { remove(key) }
    }
}
