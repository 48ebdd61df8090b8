package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The values already entered in the sign-up form (new customer).
 */
class GetSignUpPrefilledValuesUseCase(
    private val repository: OnboardingRepository
) : UseCase<Unit, Map<String, String>>() {

    override suspend fun run(param: Unit): Map<String, String> = repository.getSignUpPrefilledValues()
}
