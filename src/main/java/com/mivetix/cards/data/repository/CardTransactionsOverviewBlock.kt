/*
 * Emits Loading with the first cached transaction list, then fetches transactions remotely, stores
 * them and streams the local list. Each later local emission becomes a Success, or an Error that
 * drops the list if any refresh step throws. Local reads use cardId, while the remote call and the
 * refresh use remoteCardId and refreshCardId.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.data.datasource.remote.model.transaction.toDto
import com.mivetix.cards.data.datasource.remote.model.transaction.toEntity
import com.mivetix.cards.data.extension.mapFailure
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.transaction.CardTransaction
import com.mivetix.cards.domain.model.transaction.CardTransactionRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull

internal class CardTransactionsOverviewBlock(
    private val repository: CardRepository,
    private val cardId: String,
    private val refreshCardId: String,
    private val remoteCardId: String,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<CardTransaction>>>,
    ) {
        val cachedFlow =
            CardTransactionsMappedFlow(
                repository.localDataSource.getCardTransactions(cardId),
            )
        // firstOrNull collects the local flow only up to its first list; if the flow ends without
        // emitting, Loading carries null.
        val cachedFirst = cachedFlow.firstOrNull()
        collector.emit(Resource.Loading(cachedFirst))

        // Only the refresh may fail over to the error flow; emitting the result is outside the try.
        val resultFlow: Flow<Resource<List<CardTransaction>>> =
            try {
                val request =
                    CardTransactionRequest()
                        .toDto()
                val remoteTransactionsResult =
                    repository.remoteDataSource.getCardTransactions(
                        cardId = remoteCardId,
                        request = request,
                    )

                // A failed call, or a failed conversion such as a remoteCardId that is not a
                // number, passes through mapFailure and is then thrown by getOrThrow, which lands
                // in the catch.
                val remoteTransactions =
                    remoteTransactionsResult
                        .mapCatching { data -> data.toEntity(remoteCardId.toLong()) }
                        .mapFailure()
                        .getOrThrow()

                repository.localDataSource.refreshTransactions(refreshCardId, remoteTransactions)

                val mappedFlow =
                    CardTransactionsMappedFlow(
                        repository.localDataSource.getCardTransactions(cardId),
                    )
                CardTransactionsSuccessFlow(mappedFlow)
            } catch (e: Throwable) {
                CardTransactionsErrorFlow(
                    CardTransactionsMappedFlow(
                        repository.localDataSource.getCardTransactions(cardId),
                    ),
                )
            }
        // Suspends for as long as the chosen local flow keeps emitting.
        collector.emitAll(resultFlow)
    }
}
