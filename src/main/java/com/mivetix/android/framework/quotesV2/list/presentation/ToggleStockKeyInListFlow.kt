/*
 * Turns a flow of Result<Boolean> into plain Booleans; each collect re-collects the source, and a
 * failed result throws out of collect.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ToggleStockKeyInListFlow(
    val source: Flow<Result<Boolean>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ToggleStockKeyInListCollector(collector))
    }
}
