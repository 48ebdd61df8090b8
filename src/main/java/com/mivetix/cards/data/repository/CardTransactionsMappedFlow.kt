/*
 * Each collect starts a fresh collection of the entity flow and routes every list through
 * CardTransactionsMappedCollector, so the caller receives domain lists in the order they arrive.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CardTransactionsMappedFlow(
    private val upstream: Flow<List<CardTransactionEntity>>,
) : Flow<List<CardTransaction>> {
    override suspend fun collect(collector: FlowCollector<List<CardTransaction>>) {
        upstream.collect(CardTransactionsMappedCollector(collector))
    }
}
