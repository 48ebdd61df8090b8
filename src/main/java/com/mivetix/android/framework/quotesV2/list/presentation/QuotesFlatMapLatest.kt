/*
 * Streams the quotes for a list type into the parent collector, running quotesResultHandler
 * through onEachResult on the way.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun QuotesListViewModel.quotesFlatMapLatest(
    parent: FlowCollector<Any?>,
    quotesListTypeItem: QuotesListTypeItem
) {
    // There is no catch here, so a failing quotes flow throws to the caller.
    parent.emitAll(
        quotesListUseCases
            .getQuotes(quotesListTypeItem.toEntity())
            .onEachResult(quotesResultHandler())
    )
}
