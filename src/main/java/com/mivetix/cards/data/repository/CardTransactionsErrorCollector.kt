/*
 * Turns every list the upstream emits into a Resource.Error carrying CardExceptions.GenericError
 * and discards the list itself, so downstream sees one error per emission.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.domain.Resource
import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.FlowCollector

internal class CardTransactionsErrorCollector(
    private val downstream: FlowCollector<Resource.Error<List<CardTransaction>>>,
) : FlowCollector<List<CardTransaction>> {
    override suspend fun emit(value: List<CardTransaction>) {
        downstream.emit(Resource.Error(CardExceptions.GenericError))
    }
}
