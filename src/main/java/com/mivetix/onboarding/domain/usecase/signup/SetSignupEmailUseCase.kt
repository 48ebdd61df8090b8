/*
 * Saves the given sign-up email string through the repository exactly as received, with no
 * trimming or blank check here.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

class SetSignupEmailUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<String, Unit>() {

    override suspend fun run(param: String) {
        onboardingRepository.setSignupEmail(param)
    }
}
