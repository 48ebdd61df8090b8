/*
 * Turns a flow of Result<Boolean> into a flow of Boolean by collecting the source through
 * RemoveQuoteMapCollector, which rethrows failures.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoveQuoteMapFlow(private val source: Flow<Result<Boolean>>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RemoveQuoteMapCollector(collector))
    }
}
