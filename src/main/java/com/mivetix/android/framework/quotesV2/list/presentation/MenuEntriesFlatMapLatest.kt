/*
 * Streams the menu entries for a list type into the parent collector, mapping them through mapList
 * with menuEntriesResultHandler and sending upstream failures to menuEntriesErrorHandler.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll

internal suspend fun QuotesListViewModel.menuEntriesFlatMapLatest(
    parent: FlowCollector<Any?>,
    quotesListTypeItem: QuotesListTypeItem
) {
    // Collection suspends here until the use-case flow completes or fails.
    parent.emitAll(
        quotesListUseCases
            .getMenuEntries(quotesListTypeItem.toEntity())
            .mapList(menuEntriesResultHandler())
            .catch { menuEntriesErrorHandler(it) }
    )
}
