package com.mivetix.cards.data.datasource.remote

import com.mivetix.cards.data.api.CardApi
import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.ProvisioningProfileInfoDto
import com.mivetix.cards.data.datasource.remote.model.provisioning_profile.ProvisioningProfileProviderStatusDto
import com.mivetix.cards.data.datasource.remote.model.support_info.SupportInfoDto
import com.mivetix.cards.data.net.HttpServiceManager
import com.mivetix.cards.domain.common.GoogleProvisioningUtils
import com.mivetix.cards.domain.common.SamsungProvisioningUtils
import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.enums.ProvisioningProfileStatus

class RealRemoteDataSource(
    private val httpServiceManager: HttpServiceManager,
    private val cardApi: CardApi,
    private val samsungProvisioningUtils: SamsungProvisioningUtils,
    private val googleProvisioningUtils: GoogleProvisioningUtils,
) : RemoteDataSource {

    override suspend fun getSupportInfo() = httpServiceManager.restCall {
        cardApi.getSupportInfo()
    }

    override suspend fun getAvailableTutorials() = httpServiceManager.restCall {
        cardApi.getAvailableTutorials()
    }

    override suspend fun getAvailableProvisioningProfileForCard(
        cardId: Long,
        cardLastFourDigits: String
    ): Result<ProvisioningProfileInfoDto> {
        // The when has no else, so a new provider entry won't compile until it gets a branch here.
        // Providers are checked one after another in enum order.
        val providerStatuses = ProvisioningProfileProvider.entries.map { provider ->
            provider to when (provider) {
                ProvisioningProfileProvider.SAMSUNG -> getCardProvisioningForSamsung(cardLastFourDigits)
                ProvisioningProfileProvider.GOOGLE -> getCardProvisioningForGoogle(cardLastFourDigits)
            }
        }.map {
            ProvisioningProfileProviderStatusDto(it.first, it.second)
        }.filterNot {
            // Unusable wallets are dropped, so availableProviders may be empty while the result is
            // still a success.
            it.status == ProvisioningProfileStatus.NOT_AVAILABLE
        }
        return Result.success(
            ProvisioningProfileInfoDto(
                cardId = cardId,
                cardLastFourDigits = cardLastFourDigits,
                availableProviders = providerStatuses
            )
        )
    }

    private suspend fun getCardProvisioningForGoogle(cardLastFourDigits: String): ProvisioningProfileStatus =
        if (!googleProvisioningUtils.isGoogleServicesAvailable()) {
            ProvisioningProfileStatus.NOT_AVAILABLE
        } else if (googleProvisioningUtils.isCardTokenized(cardLastFourDigits)) {
            ProvisioningProfileStatus.TOKENIZED
        } else {
            ProvisioningProfileStatus.AVAILABLE
        }

    // An available wallet that already holds the card reports the card as tokenized
    private suspend fun getCardProvisioningForSamsung(cardLastFourDigits: String): ProvisioningProfileStatus {
        val status = samsungProvisioningUtils.getStatus()
        // This runs whatever the wallet status is, so the tokenization query also runs when the
        // wallet is not available.
        val isCardTokenized = samsungProvisioningUtils.isTokenized(cardLastFourDigits)
        // Any status other than AVAILABLE is returned unchanged, whatever the tokenization result.
        // For example, AVAILABLE with a matching card becomes TOKENIZED, while NOT_AVAILABLE stays
        // as it is and is filtered out later.
        return status.takeIf {
            it != ProvisioningProfileStatus.AVAILABLE || !isCardTokenized
        } ?: ProvisioningProfileStatus.TOKENIZED
    }
}
