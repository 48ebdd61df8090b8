package com.mivetix.android.framework.onboarding.data.datasource

import com.mivetix.android.framework.common.session.SQCipher
import kotlinx.coroutines.flow.Flow

/**
 * Onboarding local datasource interface
 */
internal interface OnboardingLocalDataSource {
    /**
     * Save onboarding username.
     *
     * @param secureCipher the cipher to encrypt username
     * @param username the username to save in local datasource (cache memory)
     */
    fun saveOnboardingUsername(secureCipher: SQCipher, username: String)

    /**
     * Retrieve the onboarding username saved in local datasource (cache memory).
     *
     * @param secureCipher the cipher to decrypt username
     * @return the onboarding username
     */
    fun getOnboardingUsername(secureCipher: SQCipher): Flow<String>

    /**
     * Save onboarding password.
     *
     * @param secureCipher the cipher to encrypt password
     * @param password the password to save in local datasource (cache memory)
     */
    fun saveOnboardingPassword(secureCipher: SQCipher, password: String)

    /**
     * Retrieve the onboarding password saved in local datasource (cache memory)
     *
     * @param secureCipher the cipher to decrypt password
     * @return the onboarding password
     */
    fun getOnboardingPassword(secureCipher: SQCipher): Flow<String>

    /**
     * Clear the saved credentials
     */
    fun clearCredentials()
}
