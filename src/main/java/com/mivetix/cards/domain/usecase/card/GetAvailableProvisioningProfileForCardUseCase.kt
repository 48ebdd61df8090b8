package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.provisioning_profile.ProvisioningProfileInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetAvailableProvisioningProfileForCardUseCase(private val cardRepository: CardRepositoryInterface) {
    /**
     * cardLastFourDigits may be null. It is passed to the repository unchanged, and its result is
     * returned directly.
     */
    suspend fun execute(
        cardId: Long,
        cardLastFourDigits: String?
    ): Result<ProvisioningProfileInfo> {
        return cardRepository.getAvailableProvisioningProfileForCard(
            cardId = cardId,
            cardLastFourDigits = cardLastFourDigits
        )
    }
}
