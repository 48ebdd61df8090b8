/*
 * Forwards environment and app-update calls unchanged to the injected configuration repository,
 * holding no state of its own.
 */
package com.mivetix.cards.domain.usecase

import com.mivetix.cards.domain.model.environment.CardsEnvironmentServer
import com.mivetix.cards.domain.repository.CardConfigRepositoryInterface

import kotlinx.coroutines.flow.StateFlow

/**
 * Aggregates card-level configuration operations: environment selection and
 * app-update-required state.
 */
class ConfigurationUseCase(
    private val cardConfigRepository: CardConfigRepositoryInterface,
) {
    /**
     * No validation or caching happens here.
     */
    fun setEnvironment(env: CardsEnvironmentServer) {
        cardConfigRepository.setEnvironment(env)
    }

    fun getEnvironment(): CardsEnvironmentServer = cardConfigRepository.getEnvironment()

    /**
     * Returns the repository's own StateFlow, so collectors see its current value at once.
     */
    fun isAppUpdateRequired(): StateFlow<Boolean> = cardConfigRepository.isAppUpdateRequired()
}
