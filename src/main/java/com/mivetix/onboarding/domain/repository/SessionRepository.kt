/*
 * Declares session storage: setting the session, reading its id, credentials and environments,
 * reading trusted hosts, and clearing the sign-up token or all onboarding data.
 */
package com.mivetix.onboarding.domain.repository

import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.domain.model.EnvironmentEntity
import com.mivetix.onboarding.domain.model.SessionEntity

interface SessionRepository {

    suspend fun setSession(sessionEntity: SessionEntity)

    suspend fun clearSignupToken()

    /**
     * Nullable, so callers must handle a missing session id.
     */
    suspend fun getSessionId(): String?

    suspend fun getCredentials(): CredentialsEntity

    suspend fun getEnvironments(): List<EnvironmentEntity>

    suspend fun getEnvironment(): EnvironmentEntity

    suspend fun clearOnboardingData()

    suspend fun getTrustedHosts(): List<String>
}
