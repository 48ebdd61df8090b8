/*
 * quoteResult is the single source: one shared, replayed load of the quote that restarts on each
 * swipe refresh. uiState takes every Result from it, while componentsAvailability and topBarData
 * take only successes. Those two also recompute whenever the login state emits. refreshQuoteDetail
 * only signals the shared state, and the reload itself comes from that signal.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.model.CustomListItem
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.market.detail.domain.QuoteDetailUseCases
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailComponentsAvailabilityItem
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailMenuItem
import com.mivetix.android.framework.market.detail.ui.model.QuoteDetailTopBarItem
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * The quote of the detail screen, which sections to show, the top bar and the custom lists the
 * quote can be added to. Every swipe refresh reloads the quote, and through the shared state,
 * every section.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class QuoteDetailViewModel(
    private val stockKey: String,
    private val quoteDetailUseCases: QuoteDetailUseCases,
    private val quoteDetailStateUseCases: QuoteDetailStateUseCases,
    private val customListsUseCases: CustomListsUseCases,
) : ViewModel() {

    /**
     * replay = 1 lets uiState and quote share one upstream request, and a late subscriber gets the
     * last Result at once. flatMapLatest drops an unfinished load when a new refresh arrives,
     * while the cached and fresh emissions of getQuote both pass through.
     */
    private val quoteResult: Flow<Result<QuoteEntity>> = quoteDetailStateUseCases.swipeRefreshState
        .flatMapLatest { quoteDetailUseCases.getQuote(stockKey) }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), replay = 1)

    /** The last quote loaded, kept while a refresh fails. */
    private val quote: Flow<QuoteEntity> = quoteResult.mapNotNull { it.getOrNull() }

    /**
     * Failures reach the UI only here, since quote drops them. An error state can therefore show
     * while the top bar and the sections keep the last good quote.
     */
    val uiState: StateFlow<UiState<QuoteItem>> = quoteResult
        .mapResult { QuoteItem.fromEntity(it) }
        .asUiStateResult()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)

    /**
     * Stays at none() until the first successful quote. After that, each new quote or change in
     * login state replaces the whole value.
     */
    val componentsAvailability: StateFlow<QuoteDetailComponentsAvailabilityItem> = quote
        .flatMapLatest { quoteDetailUseCases.getComponentsAvailability(it) }
        .map { QuoteDetailComponentsAvailabilityItem.fromEntity(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), QuoteDetailComponentsAvailabilityItem.none())

    /**
     * Shows an empty menu and title until the first quote loads; after that the title is the
     * entity's name.
     */
    val topBarData: StateFlow<QuoteDetailTopBarItem> = quote
        .flatMapLatest { entity ->
            quoteDetailUseCases.getMenuItems(entity).map { menu ->
                QuoteDetailTopBarItem(menuItems = menu.map(QuoteDetailMenuItem::fromEntity), title = entity.name)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), QuoteDetailTopBarItem(emptyList(), ""))

    /** The user's personal lists, which the quote can be added to. */
    val customLists: Flow<UiState<List<CustomListItem>>> = customListsUseCases
        .getCustomLists(CustomListTypeEntity.PERSONAL_LIST)
        .mapResult { lists -> lists.customLists.map { CustomListItem.fromEntity(it) } }
        .asUiStateResult()

    /** Reloads the quote and every section of the screen. */
    fun refreshQuoteDetail() {
        // Returns at once; the reload happens through swipeRefreshState, which quoteResult
        // collects.
        quoteDetailStateUseCases.refresh()
    }

    private companion object {
        /**
         * Upstream flows stop after 5 s with no collectors; the separate file-private constant in
         * QuoteAccountViewModels.kt has the same value.
         */
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
