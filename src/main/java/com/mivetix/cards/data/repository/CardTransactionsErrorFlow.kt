/*
 * Each collect starts a fresh collection of upstream and routes every list through
 * CardTransactionsErrorCollector, so the caller gets one Error per upstream emission.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CardTransactionsErrorFlow(
    private val upstream: Flow<List<CardTransaction>>,
) : Flow<Resource.Error<List<CardTransaction>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Error<List<CardTransaction>>>) {
        upstream.collect(CardTransactionsErrorCollector(collector))
    }
}
