package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The page the user reached in the sign-up form (new customer), 0 when none.
 */
class GetSignUpPrefilledPagePointerUseCase(
    private val repository: OnboardingRepository
) : UseCase<Unit, Int>() {

    override suspend fun run(param: Unit): Int = repository.getSignUpPrefilledPagePointer() ?: 0
}
