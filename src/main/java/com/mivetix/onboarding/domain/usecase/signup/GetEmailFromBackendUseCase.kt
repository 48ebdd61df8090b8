package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The e-mail address the sign-up backend holds for the user.
 */
class GetEmailFromBackendUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, String?>() {

    override suspend fun run(param: Unit): String? = onboardingRepository.getUserEmail()
}
