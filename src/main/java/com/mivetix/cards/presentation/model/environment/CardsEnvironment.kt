/*
 * Five UI-side environment choices, each paired one-to-one with a domain server value.
 */
package com.mivetix.cards.presentation.model.environment

enum class CardsEnvironment {
    FAKE,
    DOCKER,
    PREPROD,
    STAGING,
    PROD,
}
