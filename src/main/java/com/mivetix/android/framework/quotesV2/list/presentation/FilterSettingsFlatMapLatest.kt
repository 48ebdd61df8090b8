/*
 * Streams the filter settings for a list type into the parent collector: the use-case flow passes
 * through mapResult and filterSettingsMap, and upstream failures go to filterSettingsErrorHandler.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll

internal suspend fun QuotesListViewModel.filterSettingsFlatMapLatest(
    parent: FlowCollector<Any?>,
    quotesListTypeItem: QuotesListTypeItem
) {
    // emitAll suspends until the source flow completes or fails.
    parent.emitAll(
        quotesListUseCases
            .getFilterSettings(quotesListTypeItem.toEntity())
            .mapResult(filterSettingsResultHandler())
            .filterSettingsMap()
            .catch { filterSettingsErrorHandler(it) }
    )
}
