/*
 * Compares the stored last-logged username with the repository's current username to detect a
 * change of user. When they differ, checkIfNewUser saves the current name, so an immediate second
 * call returns false.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository

class LastLoggedUsernameUseCases (
    private val onboardingRepository: OnboardingRepository
) {

    suspend fun getLastLoggedUsername() : String? {
        return onboardingRepository.getLastLoggedUsername()
    }

    suspend fun setLastLoggedUsername(username: String) {
        onboardingRepository.setLastLoggedUsername(username)
    }

    suspend fun checkIfNewUser() : Boolean {
        val lastLoggedUsername = getLastLoggedUsername()
        val currentUsername = onboardingRepository.getUsername().username

        // A null stored name never equals the non-null current name, so the first check counts as
        // a new user.
        if (lastLoggedUsername == currentUsername) {
            //same user hence not updating
            return false
        }
        //new user hence updating
        setLastLoggedUsername(currentUsername)
        return true
    }
}
