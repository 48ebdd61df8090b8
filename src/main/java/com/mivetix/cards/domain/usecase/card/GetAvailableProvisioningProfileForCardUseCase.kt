package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetAvailableProvisioningProfileForCardUseCase(private val cardRepository: CardRepositoryInterface) {
    /**
     * A null cardLastFourDigits is passed to the repository as an empty string, and its result is
     * returned directly.
     */
    suspend fun execute(
        cardId: Long,
        cardLastFourDigits: String?
    ): Result<ProvisioningProfileInfo> {
        return cardRepository.getAvailableProvisioningProfileForCard(
            cardId = cardId,
            cardLastFourDigits = cardLastFourDigits.orEmpty()
        )
    }
}
