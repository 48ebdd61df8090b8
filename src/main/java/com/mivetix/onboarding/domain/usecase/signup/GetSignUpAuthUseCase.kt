/*
 * Loads one existing-customer sign-up form by its String id, handing the whole job to the
 * onboarding repository.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The sign-up form (existing customer) with the given id.
 */
class GetSignUpAuthUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<String, FormEntity>() {

    /**
     * The id passes through unchanged, and the result or any exception is the repository's own.
     */
    override suspend fun run(param: String): FormEntity = onboardingRepository.getSignUpAuth(param)
}
