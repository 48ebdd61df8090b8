/*
 * Keeps onboarding settings as key-value pairs for SharedPrefProvider, sending each call by its
 * isEncrypted flag to one of two private preference files. Both files open lazily, so the
 * encrypted file and its master key are only set up when some call first passes isEncrypted =
 * true. Writes use edit().apply(), which updates the in-memory map at once and saves to disk
 * later, so a get right after a set already sees the value. A key written to one file is not
 * visible to reads of the other.
 */
package com.mivetix.onboarding.data.provider.android

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.mivetix.onboarding.data.provider.SharedPrefProvider

/**
 * [SharedPrefProvider] over two preference files: a plain one, and an encrypted one for the keys
 * written with isEncrypted = true.
 */
internal class AndroidSharedPrefProvider(private val context: Context) : SharedPrefProvider {

    private val plainPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    private val encryptedPreferences: SharedPreferences by lazy {
        // Key names are encrypted with AES256_SIV, which is deterministic, so the same name always
        // maps to the same stored entry and lookups and contains still work; values use
        // AES256_GCM.
        EncryptedSharedPreferences.create(
            context,
            ENCRYPTED_PREFERENCES_FILE_NAME,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    private fun preferences(isEncrypted: Boolean) =
        if (isEncrypted) encryptedPreferences else plainPreferences

    override fun set(key: String, value: String, isEncrypted: Boolean) =
        preferences(isEncrypted).edit().putString(key, value).apply()

    override fun set(key: String, value: Boolean, isEncrypted: Boolean) =
        preferences(isEncrypted).edit().putBoolean(key, value).apply()

    override fun set(key: String, value: Long, isEncrypted: Boolean) =
        preferences(isEncrypted).edit().putLong(key, value).apply()

    override fun set(key: String, value: Int, isEncrypted: Boolean) =
        preferences(isEncrypted).edit().putInt(key, value).apply()

    /**
     * getString is declared nullable; the elvis turns a null result into defValue so this String
     * never is.
     */
    override fun get(key: String, defValue: String, isEncrypted: Boolean): String =
        preferences(isEncrypted).getString(key, defValue) ?: defValue

    override fun get(key: String, defValue: Long, isEncrypted: Boolean): Long =
        preferences(isEncrypted).getLong(key, defValue)

    override fun get(key: String, defValue: Int, isEncrypted: Boolean): Int =
        preferences(isEncrypted).getInt(key, defValue)

    override fun get(key: String, defValue: Boolean, isEncrypted: Boolean): Boolean =
        preferences(isEncrypted).getBoolean(key, defValue)

    override fun get(key: String, isEncrypted: Boolean): String =
        get(key, SharedPrefProvider.DEFAULT_STRING, isEncrypted)

    override fun exist(key: String, isEncrypted: Boolean): Boolean =
        preferences(isEncrypted).contains(key)

    override fun delete(key: String, isEncrypted: Boolean) =
        preferences(isEncrypted).edit().remove(key).apply()

    private companion object {
        const val PREFERENCES_FILE_NAME = "onboarding_preferences"
        const val ENCRYPTED_PREFERENCES_FILE_NAME = "onboarding_secure_preferences"
    }
}
