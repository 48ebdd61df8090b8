/*
 * Closed set of five singleton server environments, so a when over CardsEnvironmentServer needs no
 * else branch.
 */
package com.mivetix.cards.domain.model.environment

sealed class CardsEnvironmentServer {
    data object PROD : CardsEnvironmentServer()
    data object PREPROD : CardsEnvironmentServer()
    data object STAGING : CardsEnvironmentServer()
    data object DOCKER : CardsEnvironmentServer()
    data object FAKE : CardsEnvironmentServer()
}
