/*
 * Keeps login credentials and settings in SharedPreferences, encrypting secret strings with a
 * caller-supplied SQCipher on write and decrypting them on read. Setters delete the key when the
 * value is blank or no cipher is given. Getters turn a missing or blank stored value into an empty
 * string. Some values are read once and others are exposed as Flows through preference extension
 * helpers. An encryption failure wipes every stored credential.
 */
package com.mivetix.android.framework.login.data.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.common.extensions.getLongAsFlow
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.login.data.model.LoginPersistenceTypeDto
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class LoginRealLocalDataSource(
    private val preferences: SharedPreferences
) : LoginLocalDataSource {

    override fun getClient(secureCipher: SQCipher): Flow<String> =
        preferences.getDecryptedStringAsFlow(secureCipher, "secret_client")

    override fun setClient(secureCipher: SQCipher?, clientId: String) =
        preferences.putEncryptedString(secureCipher, "secret_client", clientId)

    override fun getM2(standardCipher: SQCipher): String? =
        preferences.getDecryptedString(standardCipher, "secret_m2")

    override fun setM2(standardCipher: SQCipher?, m2: String?) =
        preferences.putEncryptedString(standardCipher, "secret_m2", m2)

    override fun getM2Hash(standardCipher: SQCipher): String? =
        preferences.getDecryptedString(standardCipher, "secret_m2_hash")

    override fun setM2Hash(standardCipher: SQCipher?, m2Hash: String?) =
        preferences.putEncryptedString(standardCipher, "secret_m2_hash", m2Hash)

    override fun getUsername(secureCipher: SQCipher): String? =
        preferences.getDecryptedString(secureCipher, "secret_username")

    /**
     * Checks the raw encrypted values without decrypting them, so no cipher is needed. combine
     * re-evaluates whenever either source flow emits and yields true only when both keys hold
     * non-blank text.
     */
    override fun hasCredentials(): Flow<Boolean> =
        combine(
            preferences.getStringAsFlow("secret_username", ""),
            preferences.getStringAsFlow("secret_password", "")
        ) { username, password ->
            !username.isNullOrBlank() && !password.isNullOrBlank()
        }

    override fun setUsername(secureCipher: SQCipher?, username: String?) =
        preferences.putEncryptedString(secureCipher, "secret_username", username)

    override fun getPassword(secureCipher: SQCipher): String? =
        preferences.getDecryptedString(secureCipher, "secret_password")

    override fun setPassword(secureCipher: SQCipher?, password: String?) =
        preferences.putEncryptedString(secureCipher, "secret_password", password)

    override fun getLoginPersistenceType(): Flow<LoginPersistenceTypeDto> =
        preferences
            .getEnumAsFlow("login_persistence_type", LoginPersistenceTypeDto.NONE)

    /**
     * Stored as the enum constant's name; reads fall back to NONE when the key is absent.
     */
    override fun setLoginPersistenceType(loginPersistenceType: LoginPersistenceTypeDto) =
        preferences.edit { putString("login_persistence_type", loginPersistenceType.name) }

    /**
     * Reads 0L until a timestamp has been stored.
     */
    override fun getLastBankRequestTime(): Flow<Long> =
        preferences.getLongAsFlow("LAST_BANK_REQUEST_TIME", 0L)

    override fun setLastBankRequestTime(timestamp: Long) =
        preferences.edit { putLong("LAST_BANK_REQUEST_TIME", timestamp) }

    /**
     * LAST_BANK_REQUEST_TIME is not in this list, so it outlives a credential wipe.
     */
    override fun clearCredentials() =
        preferences.edit {
            remove("secret_client")
            remove("secret_username")
            remove("secret_password")
            remove("secret_m2")
            remove("secret_m2_hash")
            remove("login_persistence_type")
        }

    /**
     * A missing or blank entry returns "" instead of null and skips the cipher, so callers see ""
     * for both "never stored" and "stored empty".
     */
    private fun SharedPreferences.getDecryptedString(cipher: SQCipher, name: String): String? =
        getString(name, null).let { encryptedValue ->
            if (!encryptedValue.isNullOrBlank()) {
                cipher.decrypt(encryptedValue)
            } else {
                ""
            }
        }

    /**
     * This is the Flow counterpart of getDecryptedString, applying the same empty-string rule to
     * each emitted value.
     */
    private fun SharedPreferences.getDecryptedStringAsFlow(cipher: SQCipher, name: String): Flow<String> =
        getStringAsFlow(name, null).map {
            if (it.isNullOrBlank()) {
                ""
            } else {
                cipher.decrypt(it)
            }
        }

    /**
     * A null cipher removes the key rather than storing plaintext. For example, setUsername(null,
     * "alice") deletes secret_username.
     */
    private fun SharedPreferences.putEncryptedString(cipher: SQCipher?, name: String, value: String?) =
        try {
            if (value.isNullOrBlank() || cipher == null) {
                edit { remove(name) }
            } else {
                val encryptedValue = cipher.encrypt(value)
                edit { putString(name, encryptedValue) }
            }
        } catch (ex: IllegalBlockSizeException) {
            // A block-size or padding failure during encryption clears all credential keys and the
            // persistence type, not only the key being written.
            clearCredentials()
        } catch (ex: BadPaddingException) {
            clearCredentials()
        }
}
