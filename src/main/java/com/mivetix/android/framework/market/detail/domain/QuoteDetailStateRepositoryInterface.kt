package com.mivetix.android.framework.market.detail.domain

import kotlinx.coroutines.flow.Flow

interface QuoteDetailStateRepositoryInterface {

    /** Emits at once, then once per refresh of the quote detail screen. */
    val swipeRefreshState: Flow<Long>

    fun refresh()
}
