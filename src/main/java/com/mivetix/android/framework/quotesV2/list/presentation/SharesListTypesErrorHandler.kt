/*
 * Ignores errors from a flow of quotes list type lists; it has the handler shape that Flow.catch
 * takes.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

import kotlinx.coroutines.flow.FlowCollector

internal class SharesListTypesErrorHandler : suspend (FlowCollector<List<QuotesListTypeItem>>, Throwable) -> Unit {
    /**
     * Because it neither emits nor rethrows, a catch using it ends the stream quietly and gives no
     * fallback list.
     */
    override suspend fun invoke(collector: FlowCollector<List<QuotesListTypeItem>>, e: Throwable) {
        // Errors are ignored; nothing is emitted
    }
}
