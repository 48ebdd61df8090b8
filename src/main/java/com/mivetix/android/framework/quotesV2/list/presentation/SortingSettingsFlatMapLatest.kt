/*
 * Streams sorting settings for a list type, mapped by sortingSettingsMap, into the parent
 * collector, with upstream failures passed to sortingSettingsErrorHandler.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll

internal suspend fun QuotesListViewModel.sortingSettingsFlatMapLatest(
    parent: FlowCollector<Any?>,
    quotesListTypeItem: QuotesListTypeItem
) {
    // Returns only once the use-case flow completes.
    parent.emitAll(
        quotesListUseCases
            .getSortingSettings(quotesListTypeItem.toEntity())
            .sortingSettingsMap()
            .catch { sortingSettingsErrorHandler(it) }
    )
}
