/*
 * Reads the current environment from the session repository on each call and returns it unchanged.
 * It takes no input and keeps no copy of the result.
 */
package com.mivetix.onboarding.domain.usecase.session

import com.mivetix.onboarding.domain.model.EnvironmentEntity
import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The backend environment of the current session.
 */
class GetEnvironmentUseCase(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, EnvironmentEntity>() {

    override suspend fun run(param: Unit): EnvironmentEntity = sessionRepository.getEnvironment()
}
