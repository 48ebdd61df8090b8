/*
 * Forwards every value of the canRemoveQuote use-case flow for the given list type to the parent
 * collector, with no mapping or error handling.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun QuotesListViewModel.canRemoveQuoteFlatMapLatest(
    parent: FlowCollector<Any?>,
    quotesListTypeItem: QuotesListTypeItem
) {
    parent.emitAll(
        quotesListUseCases
            .canRemoveQuote(quotesListTypeItem.toEntity())
    )
}
