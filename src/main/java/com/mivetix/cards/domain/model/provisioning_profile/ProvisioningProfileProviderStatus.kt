/*
 * Pairs one wallet provider with its state for a card, as listed in ProvisioningProfileInfo.
 */
package com.mivetix.cards.domain.model.provisioning_profile

import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus

data class ProvisioningProfileProviderStatus(
    val provider: ProvisioningProfileProvider,
    val status: ProvisioningProfileStatus,
)
