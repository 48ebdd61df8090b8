/*
 * Contract for getting and setting the cards environment server and observing an
 * app-update-required flag as a StateFlow.
 */
package com.mivetix.cards.domain.repository

import com.mivetix.cards.domain.model.environment.CardsEnvironmentServer

import kotlinx.coroutines.flow.StateFlow

interface CardConfigRepositoryInterface {
    fun getEnvironment(): CardsEnvironmentServer
    fun setEnvironment(config: CardsEnvironmentServer)
    fun isAppUpdateRequired(): StateFlow<Boolean>
}
