/*
 * Flow that wraps every transaction list from the source flow in Resource.Success. Each collection
 * collects the source once through CardTransactionsOverviewCollector, so it never emits Loading or
 * error states, and source exceptions propagate unchanged.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Variant of [kotlinx.coroutines.flow.map] that wraps the mapped objects in `Resource.Success`
 */
class CardTransactionsOverviewFlow(
    private val flow: Flow<List<CardTransaction>>,
) : Flow<Resource.Success<List<CardTransaction>>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<List<CardTransaction>>>) {
        flow.collect(CardTransactionsOverviewCollector(collector))
    }
}
