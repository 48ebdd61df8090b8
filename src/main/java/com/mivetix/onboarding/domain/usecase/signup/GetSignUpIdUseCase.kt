package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The id of the running sign-up, if any.
 */
class GetSignUpIdUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, String?>() {

    override suspend fun run(param: Unit): String? = onboardingRepository.getSignUpId()
}
