/*
 * Keeps the onboarding username and password in SharedPreferences, encrypted with a cipher the
 * caller passes in, and reads them back as flows of decrypted text. Saves go through
 * putEncryptedString and reads through getDecryptedString, each keyed by a companion constant, so
 * the same cipher must be supplied on both sides. clearCredentials removes both keys in one edit
 * and is also the fallback when encryption fails.
 */
package com.mivetix.android.framework.onboarding.data.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.common.session.SQCipher
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OnboardingRealLocalDataSource(
    private val preferences: SharedPreferences,
) : OnboardingLocalDataSource {

    override fun saveOnboardingUsername(secureCipher: SQCipher, username: String) {
        putEncryptedString(secureCipher, ONBOARDING_ACCOUNT_OPENING_USERNAME, username)
    }

    override fun getOnboardingUsername(secureCipher: SQCipher): Flow<String> =
        getDecryptedString(secureCipher, ONBOARDING_ACCOUNT_OPENING_USERNAME)

    override fun saveOnboardingPassword(secureCipher: SQCipher, password: String) {
        putEncryptedString(secureCipher, ONBOARDING_ACCOUNT_OPENING_PASSWORD, password)
    }

    override fun getOnboardingPassword(secureCipher: SQCipher): Flow<String> =
        getDecryptedString(secureCipher, ONBOARDING_ACCOUNT_OPENING_PASSWORD)

    override fun clearCredentials() {
        preferences.edit {
            remove(ONBOARDING_ACCOUNT_OPENING_USERNAME)
            remove(ONBOARDING_ACCOUNT_OPENING_PASSWORD)
        }
    }

    /**
     * A missing or blank stored value becomes "" without calling the cipher, and a null decrypt
     * result also becomes "", so collectors see an empty string rather than null.
     */
    private fun getDecryptedString(cipher: SQCipher, name: String): Flow<String> {
        return preferences
            .getStringAsFlow(name, "")
            .map { if (it.isNullOrBlank()) "" else cipher.decrypt(it).orEmpty() }
    }

    /**
     * A blank value or a null cipher removes the key instead of storing it, so saving "  " as the
     * username deletes any stored username.
     */
    private fun putEncryptedString(cipher: SQCipher?, name: String, value: String) {
        if (value.isNotBlank() && cipher != null) {
            try {
                // encrypt
                val encrypt = cipher.encrypt(value)
                // The entry is written only after encryption succeeds, so a failed encrypt never
                // leaves plaintext behind.
                preferences.edit { putString(name, encrypt) }
            } catch (e: IllegalBlockSizeException) {
                // On either caught encryption exception both username and password are removed,
                // not just the key being saved.
                clearCredentials()
            } catch (e: BadPaddingException) {
                clearCredentials()
            }
        } else {
            preferences.edit { remove(name) }
        }
    }

    companion object {
        private const val ONBOARDING_ACCOUNT_OPENING_USERNAME = "onboarding_account_opening_username"
        private const val ONBOARDING_ACCOUNT_OPENING_PASSWORD = "onboarding_account_opening_password"
    }
}
