package com.mivetix.cards.domain.enums

/**
 * Wallets a card can be pushed to.
 */
enum class ProvisioningProfileProvider {
    GOOGLE,
    SAMSUNG,
}
