/*
 * Hands requests for session credentials straight to the session repository, with no caching or
 * checks of its own.
 */
package com.mivetix.onboarding.domain.dao.useCases

import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.domain.repository.SessionRepository

class DaoCommonUseCases(private val sessionRepository: SessionRepository) {

    suspend fun getCredentials(): CredentialsEntity {
        return sessionRepository.getCredentials()
    }
}
