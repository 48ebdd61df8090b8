package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.common.extensions.flatMapLatestResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The trigger value is not used; each new value restarts collection of the quotes.
internal suspend fun QuotesListViewModel.uiStateFlatMapLatest(
    parent: FlowCollector<Any?>,
    pager: Int
) {
    // Returns only once _quotes completes; otherwise this keeps collecting until the surrounding
    // coroutine is cancelled.
    parent.emitAll(
        _quotes
            .flatMapLatestResult(uiStateResultHandler())
    )
}
