package com.mivetix.android.framework.market.detail.ui.state

import kotlinx.coroutines.flow.Flow

/**
 * State shared by every section of the quote detail screen (header, fullquote, order book, paid
 * prices, account): a swipe refresh on the screen reloads all of them.
 */
interface QuoteDetailStateManagerInterface {

    /** Emits at once, then once per refresh; the value counts the refreshes. */
    val swipeRefreshState: Flow<Long>

    fun refresh()
}
