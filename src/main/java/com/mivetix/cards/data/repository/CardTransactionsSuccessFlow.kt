/*
 * Each collect starts a fresh collection of upstream and routes every list through
 * CardTransactionsSuccessCollector, so the caller receives one Success per upstream emission.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CardTransactionsSuccessFlow(
    private val upstream: Flow<List<CardTransaction>>,
) : Flow<Resource.Success<List<CardTransaction>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<CardTransaction>>>) {
        upstream.collect(CardTransactionsSuccessCollector(collector))
    }
}
