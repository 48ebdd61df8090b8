/*
 * Pairs a wallet provider with its provisioning status and maps it to the domain type, renaming
 * profileStatus to status. Both fields already use the domain enums.
 */
package com.mivetix.cards.data.datasource.remote.model.provisioning_profile

import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus
import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileProviderStatus

data class ProvisioningProfileProviderStatusDto(
    val provider: ProvisioningProfileProvider,
    val profileStatus: ProvisioningProfileStatus,
)

fun ProvisioningProfileProviderStatusDto.toDomain() = ProvisioningProfileProviderStatus(
    provider = provider,
    status = profileStatus,
)
