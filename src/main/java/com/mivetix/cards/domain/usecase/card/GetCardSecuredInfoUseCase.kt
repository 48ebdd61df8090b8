/*
 * Asks the repository for one card's secured info by id and returns its Result unchanged.
 */
package com.mivetix.cards.domain.usecase.card

import com.mivetix.cards.domain.model.card_info.CardInfo
import com.mivetix.cards.domain.repository.CardRepositoryInterface

class GetCardSecuredInfoUseCase(
    val cardRepository: CardRepositoryInterface
) {

    suspend fun execute(cardId: Long): Result<CardInfo> {
        return cardRepository.getCardSecuredInfo(cardId)
    }

}
