/*
 * Requests a provisioning profile token for one card from the card repository, forwarding the card
 * id, provider and app version in that order and returning the repository's Result untouched.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.enums.ProvisioningProfileProvider
import com.mivetix.cards.domain.model.provisioning_profile.ProviderCardToken
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetProvisioningProfileUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    suspend fun execute(
        cardId: Long,
        provider: ProvisioningProfileProvider,
        appVersion: String,
    ): Result<ProviderCardToken> {
        return cardRepository.getProvisioningProfile(cardId, provider, appVersion)
    }
}
