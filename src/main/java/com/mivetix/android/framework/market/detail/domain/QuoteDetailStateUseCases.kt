package com.mivetix.android.framework.market.detail.domain

import kotlinx.coroutines.flow.Flow

class QuoteDetailStateUseCases(
    private val repository: QuoteDetailStateRepositoryInterface,
) {

    /** Emits at once, then once per swipe refresh; sections reload on each emission. */
    val swipeRefreshState: Flow<Long>
        get() = repository.swipeRefreshState

    fun refresh() = repository.refresh()
}
