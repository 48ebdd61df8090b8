package com.mivetix.cards.data.repository

import com.mivetix.cards.data.datasource.local.database.model.transaction.CardTransactionEntity
import com.mivetix.cards.data.datasource.local.database.model.transaction.toDomain
import com.mivetix.cards.domain.model.transaction.CardTransaction
import kotlinx.coroutines.flow.FlowCollector

internal class CardTransactionsMappedCollector(
    private val downstream: FlowCollector<List<CardTransaction>>,
) : FlowCollector<List<CardTransactionEntity>> {
    override suspend fun emit(value: List<CardTransactionEntity>) {
        downstream.emit(value.map { transaction -> transaction.toDomain() })
    }
}
