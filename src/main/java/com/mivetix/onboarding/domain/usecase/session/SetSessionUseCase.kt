package com.mivetix.onboarding.domain.usecase.session

import com.mivetix.onboarding.domain.model.SessionEntity
import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * Starts a session: environment, credentials and account characteristics of the user.
 */
class SetSessionUseCase(
    private val sessionRepository: SessionRepository
) : UseCase<SessionEntity, Unit>() {

    override suspend fun run(param: SessionEntity) {
        sessionRepository.setSession(param)
    }
}
