/*
 * Returns the list of environments the session repository offers, as is, with no filtering. run
 * takes no input and asks the repository again on each call.
 */
package com.mivetix.onboarding.domain.usecase.session

import com.mivetix.onboarding.domain.model.EnvironmentEntity
import com.mivetix.onboarding.domain.repository.SessionRepository
import com.mivetix.onboarding.domain.usecase.base.UseCase

/**
 * The backend environments the library can use.
 */
class GetAvailableEnvironmentsUseCase(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, List<EnvironmentEntity>>() {

    override suspend fun run(param: Unit): List<EnvironmentEntity> = sessionRepository.getEnvironments()
}
