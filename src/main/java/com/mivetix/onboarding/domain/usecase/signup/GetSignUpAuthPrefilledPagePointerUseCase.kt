package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The page the user reached in the sign-up form (existing customer), 0 when none.
 */
class GetSignUpAuthPrefilledPagePointerUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, Int>() {

    override suspend fun run(param: Unit): Int = onboardingRepository.getSignUpAuthPrefilledPagePointer() ?: 0
}
