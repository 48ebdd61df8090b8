/*
 * Keeps the onboarding username and password in memory as ciphertext. Saving encrypts with the
 * caller's cipher, and each emission of the returned flows is decrypted with the cipher passed to
 * the getter, so both calls must use a matching cipher. The state flows keep only the latest
 * value, so collectors see it and every later save.
 */
package com.mivetix.android.framework.onboarding.data.datasource

import com.mivetix.android.framework.common.session.SQCipher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Onboarding fake local datasource
 */
internal class OnboardingFakeLocalDataSource : OnboardingLocalDataSource {

    /**
     * Holds ciphertext, not the plain username. The initial empty value was never encrypted, yet
     * the getter still passes it through decrypt.
     */
    private val username: MutableStateFlow<String> = MutableStateFlow("")

    private val password: MutableStateFlow<String> = MutableStateFlow("")

    override fun saveOnboardingUsername(
        secureCipher: SQCipher,
        username: String,
    ) {
        this.username.value = secureCipher.encrypt(username)
    }

    override fun getOnboardingUsername(secureCipher: SQCipher): Flow<String> =
        username.map { secureCipher.decrypt(it) }

    override fun saveOnboardingPassword(
        secureCipher: SQCipher,
        password: String,
    ) {
        this.password.value = secureCipher.encrypt(password)
    }

    override fun getOnboardingPassword(secureCipher: SQCipher): Flow<String> =
        password.map { secureCipher.decrypt(it) }

    /**
     * Resets both flows to the initial empty value. Active collectors get a new emission unless
     * the value was already empty.
     */
    override fun clearCredentials() {
        username.value = ""
        password.value = ""
    }
}
