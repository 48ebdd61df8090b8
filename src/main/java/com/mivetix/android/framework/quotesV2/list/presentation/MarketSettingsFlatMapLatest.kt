/*
 * Streams market settings for a list type, mapped by marketSettingsMap, into the parent collector.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll

internal suspend fun QuotesListViewModel.marketSettingsFlatMapLatest(
    parent: FlowCollector<Any?>,
    quotesListTypeItem: QuotesListTypeItem
) {
    // catch sees only upstream exceptions; one thrown by the parent's emit still reaches the
    // caller.
    parent.emitAll(
        quotesListUseCases
            .getMarketSettings(quotesListTypeItem.toEntity())
            .marketSettingsMap()
            .catch { marketSettingsErrorHandler(it) }
    )
}
