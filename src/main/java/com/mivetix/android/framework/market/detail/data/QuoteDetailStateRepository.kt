/*
 * Forwards the refresh signal and refresh requests to the one injected state manager, keeping no
 * state of its own.
 */
package com.mivetix.android.framework.market.detail.data

import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateRepositoryInterface
import com.mivetix.android.framework.market.detail.ui.state.QuoteDetailStateManagerInterface
import kotlinx.coroutines.flow.Flow

/**
 * Reads and drives the state of the shared manager.
 */
class QuoteDetailStateRepository(
    private val stateManager: QuoteDetailStateManagerInterface,
) : QuoteDetailStateRepositoryInterface {

    /**
     * The getter reads the manager's property on every access rather than storing it.
     */
    override val swipeRefreshState: Flow<Long>
        get() = stateManager.swipeRefreshState

    override fun refresh() = stateManager.refresh()
}
