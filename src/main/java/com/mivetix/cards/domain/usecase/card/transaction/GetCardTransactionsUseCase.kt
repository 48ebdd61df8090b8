package com.mivetix.cards.domain.usecase.card.transaction

import androidx.paging.PagingData
import com.mivetix.cards.domain.model.transaction.CardTransaction
import com.mivetix.cards.domain.model.transaction.CardTransactionRequest
import com.mivetix.cards.domain.repository.CardRepositoryInterface
import kotlinx.coroutines.flow.Flow

/**
 * Use case for retrieving transactions for a card with pagination support.
 */
class GetCardTransactionsUseCase(private val cardRepository: CardRepositoryInterface) {
    /**
     * Executes the use case to get paged transactions data.
     *
     * @param cardId The ID of the card
     * @param request CardTransactionRequest passed to the repository
     * @return Flow of PagingData containing CardTransaction items
     */
    suspend fun execute(
        cardId: String,
        request: CardTransactionRequest
    ): Flow<PagingData<CardTransaction>> {
        // The request is passed on unchanged, so paging setup is left to the repository. Nothing
        // here caches the flow, and each call returns whatever stream the repository builds.
        return cardRepository.getTransactionsPagingData(cardId, request)
    }
}
