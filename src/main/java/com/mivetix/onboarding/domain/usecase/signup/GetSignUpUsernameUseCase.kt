package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.PasswordSubmitResponseEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The username the backend gave the new customer, with the processing status.
 */
class GetSignUpUsernameUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, PasswordSubmitResponseEntity>() {

    override suspend fun run(param: Unit): PasswordSubmitResponseEntity = onboardingRepository.getUsername()
}
