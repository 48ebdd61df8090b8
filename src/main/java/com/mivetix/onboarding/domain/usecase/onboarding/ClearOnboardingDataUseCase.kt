package com.mivetix.onboarding.domain.usecase.onboarding

import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Forgets the onboarding state of the session (session id, welcome flag, document list, ...).
 */
class ClearOnboardingDataUseCase(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(param: Unit) {
        sessionRepository.clearOnboardingData()
    }
}
