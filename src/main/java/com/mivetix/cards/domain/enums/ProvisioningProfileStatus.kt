package com.mivetix.cards.domain.enums

/**
 * State of a wallet for one card.
 */
enum class ProvisioningProfileStatus {
    AVAILABLE,
    TOKENIZED,
    SETUP_NOT_COMPLETED,
    NEEDS_UPDATE,
    NOT_AVAILABLE,
}
