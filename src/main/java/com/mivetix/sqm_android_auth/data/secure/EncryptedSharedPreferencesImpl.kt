/*
 * Opens the library's encrypted preferences file with a master key held in the keystore, and
 * recovers once from a decryption failure. getEncryptedPreferencesAsync runs the opener
 * synchronously. On GeneralSecurityException it calls clearAndRegeneratePreferences, which wipes
 * the key entry and the file and then calls back in with canRetry false. So there are at most two
 * attempts before null is returned.
 */
package com.mivetix.sqm_android_auth.data.secure

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore

private const val PREFERENCES_FILE_NAME = "mivetix_auth_preferences"

internal fun getMasterKey(context: Context): MasterKey =
    MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .setRequestStrongBoxBacked(true)
        .build()

internal fun createEncryptedSharedPreferences(
    context: Context,
    masterKey: MasterKey
): SharedPreferences {
    // AES256_SIV is deterministic, so a given key name always encrypts to the same stored name and
    // lookups by key work; values use AES256_GCM.
    return EncryptedSharedPreferences.create(
        context,
        PREFERENCES_FILE_NAME,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

internal fun clearAndRegeneratePreferences(
    context: Context,
    masterKey: MasterKey
): SharedPreferences? {
    // Delete the master key and the preferences file, then try once more without further retries.
    KeyStore.getInstance("AndroidKeyStore")
        .apply { load(null) }
        .deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)

    context.deleteSharedPreferences(PREFERENCES_FILE_NAME)

    // The retry uses the default opener, not a getSharedPreferences lambda supplied by the caller.
    return getEncryptedPreferencesAsync(context, masterKey, false)
}

internal fun getEncryptedPreferencesAsync(
    context: Context,
    masterKey: MasterKey,
    canRetry: Boolean = true,
    getSharedPreferences: () -> SharedPreferences? = { createEncryptedSharedPreferences(context, masterKey) }
): SharedPreferences? {
    return try {
        getSharedPreferences()
    } catch (e: GeneralSecurityException) {
        Log.e("EncryptedSharedPreferences", "Cannot decode preferences!", e)
        if (canRetry) {
            clearAndRegeneratePreferences(context, masterKey)
        } else {
            null
        }
    } catch (e: IOException) {
        // I/O failures return null at once, without the wipe-and-retry path.
        Log.e("EncryptedSharedPreferences", "Cannot open preferences file!", e)
        null
    }
}
