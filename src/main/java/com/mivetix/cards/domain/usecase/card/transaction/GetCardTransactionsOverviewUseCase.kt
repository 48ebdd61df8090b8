package com.mivetix.cards.domain.usecase.card.transaction

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.transaction.CardTransaction
import com.mivetix.cards.domain.repository.CardRepositoryInterface
import kotlinx.coroutines.flow.Flow

/**
 * Use case for retrieving transactions overview for a card.
 */
class GetCardTransactionsOverviewUseCase(private val cardRepository: CardRepositoryInterface) {
    /**
     * Executes the use case to get card transactions overview.
     *
     * @param cardId The ID of the card
     * @return Flow of Resource containing list of CardTransaction objects
     */
    suspend fun execute(cardId: String): Flow<Resource<List<CardTransaction>>> {
        // Returns the repository's flow as it is, with no mapping, filtering or error handling, so
        // every emitted Resource state comes straight from the repository.
        return cardRepository.getCardTransactionsOverview(cardId)
    }
}
