/*
 * Adapts a collector of Resource.Success values into a plain collector by wrapping each emitted
 * value in Resource.Success before forwarding it.
 */
package com.mivetix.cards.data.repository

import com.mivetix.cards.domain.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for [CardTransactionsOverviewFlow]
 */
class CardTransactionsOverviewCollector<T>(
    private val collector: FlowCollector<Resource.Success<T>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(Resource.Success(value))
    }
}
