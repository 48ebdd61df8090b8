package com.mivetix.android.framework.quotesV2.list.presentation

import kotlinx.coroutines.flow.FlowCollector

// Unwraps each result and rethrows its failure, if any.
internal class ToggleStockKeyInListCollector(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(result: Result<Boolean>) {
        // A failure aborts the whole collection here, so later results are never emitted.
        val value = result.getOrThrow()
        collector.emit(value)
    }
}
