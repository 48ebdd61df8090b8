package com.mivetix.cards.domain.model.provisioning_profile

/**
 * Wallets a card can be added to, with the state of each.
 */
data class ProvisioningProfileInfo(
    val cardId: Long,
    val cardLastFourDigits: String,
    val providersStatuses: List<ProvisioningProfileProviderStatus>,
)
