/*
 * Reads the sign-up processing status straight from the onboarding repository, taking no input.
 */
package com.mivetix.onboarding.domain.usecase.signup

import com.mivetix.onboarding.domain.model.ProcessingStatusEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The processing status of the sign-up.
 */
class GetSignupStatusUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<Unit, ProcessingStatusEntity?>() {

    /**
     * May return null, which is passed on as is, so callers must handle that case themselves.
     */
    override suspend fun run(param: Unit): ProcessingStatusEntity? = onboardingRepository.getSignupStatus()
}
