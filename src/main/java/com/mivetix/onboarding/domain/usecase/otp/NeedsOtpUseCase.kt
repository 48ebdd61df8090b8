package com.mivetix.onboarding.domain.usecase.otp

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * True while the user has no verified one-time-password session.
 */
class NeedsOtpUseCase(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Boolean>() {

    override suspend fun run(param: Unit): Boolean = sessionRepository.getSessionId().isNullOrBlank()
}
