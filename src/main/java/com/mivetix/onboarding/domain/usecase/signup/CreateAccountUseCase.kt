package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Opens the account once the sign-up of an existing customer is complete.
 */
class CreateAccountUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(param: Unit): Unit = onboardingRepository.createAccount()
}
