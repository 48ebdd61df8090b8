/*
 * Converts environments between the UI CardsEnvironment enum and the domain CardsEnvironmentServer
 * enum in both directions, pairing constants of the same name.
 */
package com.mivetix.cards.presentation.model.environment

import com.mivetix.cards.domain.model.environment.CardsEnvironmentServer

fun CardsEnvironment.toDomain(): CardsEnvironmentServer {
    // The when is an exhaustive expression with no else branch, so adding a constant to either
    // enum stops compilation until both mappers cover it.
    return when (this) {
        CardsEnvironment.FAKE -> CardsEnvironmentServer.FAKE
        CardsEnvironment.DOCKER -> CardsEnvironmentServer.DOCKER
        CardsEnvironment.PREPROD -> CardsEnvironmentServer.PREPROD
        CardsEnvironment.STAGING -> CardsEnvironmentServer.STAGING
        CardsEnvironment.PROD -> CardsEnvironmentServer.PROD
    }
}

fun CardsEnvironmentServer.toUi(): CardsEnvironment {
    return when (this) {
        CardsEnvironmentServer.FAKE -> CardsEnvironment.FAKE
        CardsEnvironmentServer.DOCKER -> CardsEnvironment.DOCKER
        CardsEnvironmentServer.PREPROD -> CardsEnvironment.PREPROD
        CardsEnvironmentServer.STAGING -> CardsEnvironment.STAGING
        CardsEnvironmentServer.PROD -> CardsEnvironment.PROD
    }
}
