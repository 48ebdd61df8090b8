package com.mivetix.cards.domain.usecase.account

import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.model.delivery_Info.DeliveryInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

/**
 * Use case for fetching delivery information.
 */
class GetDeliveryInfoUseCase(
    private val cardRepository: CardRepositoryInterface,
) {
    /**
     * Executes the use case to fetch delivery information.
     *
     * @param cardConfigTag The card configuration tag.
     * @return Result containing delivery information.
     */
    suspend fun execute(cardConfigTag: CardTag): Result<DeliveryInfo> =
        cardRepository.getDeliveryInfo(cardConfigTag)
}
