package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileInfo

/**
 * Wallets the card can still be added to; built on the device from the wallet checks.
 */
data class ProvisioningProfileInfoDto(
    val cardId: Long,
    val cardLastFourDigits: String,
    val availableProviders: List<ProvisioningProfileProviderStatusDto>,
)

fun ProvisioningProfileInfoDto.toDomain() = ProvisioningProfileInfo(
    cardId = cardId,
    cardLastFourDigits = cardLastFourDigits,
    providersStatuses = availableProviders.map { it.toDomain() },
)
