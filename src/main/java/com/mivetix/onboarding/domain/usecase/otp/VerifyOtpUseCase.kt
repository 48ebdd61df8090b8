/*
 * Passes the typed one-time password unchanged to the onboarding repository and returns its
 * verification response. Any check or error comes from the repository, not from this class.
 */
package com.mivetix.onboarding.domain.usecase.otp

import com.mivetix.onboarding.domain.model.OtpVerificationResponseEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Checks the one-time password the user typed.
 */
class VerifyOtpUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<String, OtpVerificationResponseEntity>() {

    override suspend fun run(param: String): OtpVerificationResponseEntity = onboardingRepository.verifyOtp(param)
}
