/*
 * Implements the session repository by spreading session data over shared preferences, a local
 * store, an environment source and the session manager. setSession is the write path. For non-Fake
 * environments it first compares the incoming username with the last logged one, wiping onboarding
 * data when they differ. It then saves credentials, account characteristics, an UNKNOWN onboarding
 * status and the environment, and finally rebuilds the Koin "Environment-Scope". The read methods
 * fetch stored values, and getTrustedHosts picks a fixed host list for the current environment.
 */
package com.mivetix.onboarding.data.repository

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.di.environmentScope
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.mapper.toDto
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.net.SessionManager
import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.domain.model.EnvironmentEntity
import com.mivetix.onboarding.domain.model.OnboardingStatusEntity
import com.mivetix.onboarding.domain.model.SessionEntity
import com.mivetix.onboarding.domain.repository.SessionRepository
import org.koin.core.context.GlobalContext

class DataSessionRepository(
    private val sharedPrefDataSource: SharedPrefDataSource,
    private val environmentDataSource: EnvironmentDataSource,
    private val localDataSource: LocalDataSource,
    private val sessionManager: SessionManager,
) : SessionRepository {
    /**
     * With the Fake environment the username check is skipped, so onboarding data is never cleared
     * and the last logged username is not updated.
     */
    override suspend fun setSession(sessionEntity: SessionEntity) {
        if (sessionEntity.environment != EnvironmentEntity.Fake) {
            checkLastLoggedUsername(sessionEntity.credentials.username)
        }
        sharedPrefDataSource.setCredentials(sessionEntity.credentials.toDto())
        sharedPrefDataSource.setSignupAccountCharacteristics(AccountCharacteristicsDto.fromEntity(sessionEntity.accountCharacteristicsEntity))
        // The onboarding status is reset on every session set, so it has to be determined again
        // for the new session.
        localDataSource.setOnboardingStatus(OnboardingStatusEntity.UNKNOWN)
        environmentDataSource.setEnvironment(sessionEntity.environment.toDto())
        // Recreate the environment scope for the new environment
        val koin = GlobalContext.getOrNull()
        // The old scope is closed before one is created under the same id, because Koin refuses to
        // create a scope whose id is still open. If Koin has not been started, both steps are
        // skipped.
        koin?.getScopeOrNull("Environment-Scope")?.close()
        koin?.createScope("Environment-Scope", environmentScope)
    }

    override suspend fun getCredentials(): CredentialsEntity {
        return sharedPrefDataSource.getCredentials().toEntity()
    }

    override suspend fun getEnvironment(): EnvironmentEntity {
        return environmentDataSource.getEnvironment().toEntity()
    }

    override suspend fun getEnvironments(): List<EnvironmentEntity> {
        return environmentDataSource.all().map { it.toEntity() }
    }

    override suspend fun getSessionId(): String? {
        return sessionManager.getSessionId()
    }

    override suspend fun getTrustedHosts(): List<String> {
        // Example: Preprod yields the five "pre-" hosts. Any environment not listed here, such as
        // Fake, falls to the empty list.
        return when (getEnvironment()) {
            EnvironmentEntity.Prod -> TRUSTED_HOSTS_PROD
            EnvironmentEntity.Preprod -> TRUSTED_HOSTS_PREPROD
            EnvironmentEntity.Staging -> TRUSTED_HOSTS_STAGING
            else -> TRUSTED_HOSTS_FAKE
        }
    }

    /**
     * Clears the session id, the per-user onboarding state and the stored payment requisites.
     * Credentials, the environment and the signup token are left in place; the token has its own
     * clear method.
     */
    override suspend fun clearOnboardingData() {
        sessionManager.clearSessionId()
        sessionManager.clearLastLoggedUsername()
        sessionManager.clearUserAlreadyWelcomed()
        sessionManager.clearFirstDepositCountry()
        sessionManager.clearDocumentList()
        sessionManager.clearOnboardingType()
        localDataSource.clearPaymentRequisites()
    }

    override suspend fun clearSignupToken() {
        sessionManager.clearSignupToken()
    }

    /**
     * Example: last "userA" and new "userB" clears onboarding data, then stores "userB". An empty
     * last name, as on a first login, clears nothing. The same name is only rewritten.
     */
    private suspend fun checkLastLoggedUsername(newUsername: String) {
        val lastLoggedUsername = sessionManager.getLastLoggedUsername()
        if (lastLoggedUsername.isNotEmpty() && lastLoggedUsername != newUsername) {
            clearOnboardingData()
        }
        sessionManager.setLastLoggedUsername(newUsername)
    }

    companion object {
        val TRUSTED_HOSTS_PROD = listOf("https://trade.broker-ch.example",
            "https://inx.broker-eu.example",
            "https://trade.broker-ae.example",
            "https://trade.broker-cy.example",
            "https://trade.broker-eu.example",
            "https://trade.broker-uk.example")
        val TRUSTED_HOSTS_PREPROD = listOf(
            "https://pre-bank01.broker-ch.example",
            "https://pre-trade.broker-ch.example",
            "https://pre-inx.broker-eu.example",
            "https://pre-trade.broker-ae.example",
            "https://pre-trade.broker-cy.example"
        )
        val TRUSTED_HOSTS_STAGING = listOf(
            "https://stg-trade.broker-ch.example",
            "https://stg-inx.broker-eu.example",
            "https://stg-trade.broker-ae.example",
            "https://stg-trade.broker-cy.example"
        )
        /**
         * Used for Fake and for any environment not matched in getTrustedHosts.
         */
        val TRUSTED_HOSTS_FAKE = listOf<String>()
    }
}
