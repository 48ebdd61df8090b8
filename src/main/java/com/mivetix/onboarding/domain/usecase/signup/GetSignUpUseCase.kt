package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The sign-up form (new customer) with the given id.
 */
class GetSignUpUseCase(
    private val repository: OnboardingRepository
) : UseCase<String, FormEntity>() {

    override suspend fun run(param: String): FormEntity = repository.getSignUp(param)
}
