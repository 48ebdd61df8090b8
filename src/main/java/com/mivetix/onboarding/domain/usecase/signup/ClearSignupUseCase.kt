package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.repository.SessionRepository

/**
 * Forgets a sign-up: its id, e-mail and entered values.
 */
class ClearSignupUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val sessionRepository: SessionRepository,
) {

    /**
     * Sign-up of a new customer.
     */
    suspend fun clearSignup() {
        onboardingRepository.clearSignUpId()
        onboardingRepository.clearSignUpEmail()
        onboardingRepository.clearSignUpPrefilled()
    }

    /**
     * Sign-up of an existing customer.
     */
    suspend fun clearAuthSignup() {
        onboardingRepository.clearSignUpAuthPrefilled()
    }

    suspend fun clearSignupToken() {
        sessionRepository.clearSignupToken()
    }
}
