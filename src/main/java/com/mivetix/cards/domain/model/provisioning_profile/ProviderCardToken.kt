package com.mivetix.cards.domain.model.provisioning_profile

/**
 * Data a wallet needs to add a card, as issued by the backend.
 */
sealed interface ProviderCardToken
