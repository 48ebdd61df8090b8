/*
 * Wraps each list the upstream emits, including an empty one, in Resource.Success and forwards it
 * unchanged to the downstream collector.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.FlowCollector

internal class CardTransactionsSuccessCollector(
    private val downstream: FlowCollector<Resource.Success<List<CardTransaction>>>,
) : FlowCollector<List<CardTransaction>> {
    override suspend fun emit(value: List<CardTransaction>) {
        downstream.emit(Resource.Success(value))
    }
}
