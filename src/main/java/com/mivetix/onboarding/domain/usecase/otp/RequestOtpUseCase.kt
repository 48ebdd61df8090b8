/*
 * Asks the onboarding repository to send a one-time password over the chosen contact type and
 * returns the request result it gives back. The use case adds no logic of its own.
 */
package com.mivetix.onboarding.domain.usecase.otp

import com.mivetix.onboarding.domain.model.OtpContactTypeEntity
import com.mivetix.onboarding.domain.model.OtpRequestEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Sends a one-time password by the given channel.
 */
class RequestOtpUseCase(
    private val onboardingRepository: OnboardingRepository
) : UseCase<OtpContactTypeEntity, OtpRequestEntity>() {

    override suspend fun run(param: OtpContactTypeEntity): OtpRequestEntity = onboardingRepository.requestOtp(param)
}
