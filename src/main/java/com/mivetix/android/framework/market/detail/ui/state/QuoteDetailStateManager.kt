package com.mivetix.android.framework.market.detail.ui.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Held as a single, so every view model of the screen sees the same refreshes.
 */
class QuoteDetailStateManager : QuoteDetailStateManagerInterface {

    private val refreshCount = MutableStateFlow(0L)

    override val swipeRefreshState: Flow<Long> = refreshCount.asStateFlow()

    override fun refresh() {
        refreshCount.update { it + 1 }
    }
}
