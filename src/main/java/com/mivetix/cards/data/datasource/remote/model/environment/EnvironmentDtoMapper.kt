/*
 * Converts between the domain environment enum and the EnvironmentDto objects, one to one in both
 * directions. Both when expressions have no else branch, so adding a value to either type without
 * a matching case here stops compilation.
 */
package com.mivetix.cards.data.datasource.remote.model.environment

import com.mivetix.cards.domain.model.environment.CardsEnvironmentServer

fun CardsEnvironmentServer.toDto(): EnvironmentDto = when (this) {
    CardsEnvironmentServer.PROD -> EnvironmentDto.PROD
    CardsEnvironmentServer.PREPROD -> EnvironmentDto.PREPROD
    CardsEnvironmentServer.STAGING -> EnvironmentDto.STAGING
    CardsEnvironmentServer.DOCKER -> EnvironmentDto.DOCKER
    CardsEnvironmentServer.FAKE -> EnvironmentDto.FAKE
}

fun EnvironmentDto.toDomain(): CardsEnvironmentServer = when (this) {
    EnvironmentDto.PROD -> CardsEnvironmentServer.PROD
    EnvironmentDto.PREPROD -> CardsEnvironmentServer.PREPROD
    EnvironmentDto.STAGING -> CardsEnvironmentServer.STAGING
    EnvironmentDto.DOCKER -> CardsEnvironmentServer.DOCKER
    EnvironmentDto.FAKE -> CardsEnvironmentServer.FAKE
}
