package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The values already entered in the sign-up form (existing customer).
 */
class GetSignUpAuthPrefilledValuesUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, Map<String, String>>() {

    override suspend fun run(param: Unit): Map<String, String> = onboardingRepository.getSignUpAuthPrefilledValues()
}
