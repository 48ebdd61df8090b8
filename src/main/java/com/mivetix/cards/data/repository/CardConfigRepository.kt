/*
 * Switches the backend environment used by the app and reports whether an app update is required.
 * setEnvironment writes the chosen server into the shared ConfigDto holder, which getEnvironment
 * reads back. It then rebuilds the Koin environment scope.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.data.ConfigDto
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource
import com.mivetix.cards.data.datasource.remote.model.environment.toDomain
import com.mivetix.cards.data.datasource.remote.model.environment.toDto
import com.mivetix.cards.data.di.environmentScope
import com.mivetix.cards.data.manager.AppUpdateManager
import com.mivetix.cards.domain.model.environment.CardsEnvironmentServer
import com.mivetix.cards.domain.repository.CardConfigRepositoryInterface
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.Koin
import org.koin.java.KoinJavaComponent

internal class CardConfigRepository(
    private val appUpdateManager: AppUpdateManager,
    private val securePreferencesDataSource: LocalSecurePreferencesDataSource
) : CardConfigRepositoryInterface {
    override fun setEnvironment(config: CardsEnvironmentServer) {
        // This must be written before the scope restart below, so the new scope starts only after
        // ConfigDto already holds the new environment.
        ConfigDto.environment = config.toDto()
        if (config is CardsEnvironmentServer.DOCKER) {
            // Only DOCKER gets a session id, and it is a new random UUID on every call, even when
            // DOCKER is already the current environment.
            securePreferencesDataSource.sessionId = UUID.randomUUID().toString()
        }
        restartKoinScope()
    }

    override fun getEnvironment(): CardsEnvironmentServer {
        return ConfigDto.environment.toDomain()
    }

    override fun isAppUpdateRequired(): StateFlow<Boolean> = appUpdateManager.isAppUpdateRequired

    // Closes the current environment scope, if any, and opens a fresh one
    private fun restartKoinScope() {
        val koin: Koin = KoinJavaComponent.getKoin()
        // The scope is closed before it is created again because Koin rejects a duplicate scope
        // id. On the first call there is no scope yet, so nothing is closed.
        koin.getScopeOrNull("Environment-Scope")?.close()
        koin.createScope("Environment-Scope", environmentScope)
    }
}
