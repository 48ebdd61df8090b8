/*
 * Exposes order-book UI state for one stock key, fetching again on every swipe-refresh emission
 * and whenever the requested depth grows. Each fetch result first updates whether more rows can be
 * loaded and is then mapped to an item. Calling loadMore raises the depth by five, which starts a
 * new fetch; only the non-crypto request passes that depth along.
 */
package com.mivetix.android.framework.quotesV2.orderBook.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookUseCases
import com.mivetix.android.framework.quotesV2.orderBook.presentation.model.OrderBookItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

internal class OrderBookViewModel(
    private val stockKey: StockKeyItem,
    private val format: NumberFormatItem,
    private val orderBookUseCases: OrderBookUseCases,
    quoteDetailStateUseCases: QuoteDetailStateUseCases,
) : ViewModel() {
    private companion object {
        /**
         * Used both as the starting depth and as the step that loadMore adds.
         */
        const val ORDER_BOOK_DEPTH = 5
    }

    /**
     * Requested row depth; it starts at 5 and only grows, for example to 15 after two loadMore
     * calls.
     */
    private val depth = MutableStateFlow(ORDER_BOOK_DEPTH)
    /**
     * Set only inside the orderbook flow, so it changes only while that flow is being collected.
     */
    private val _isLoadMoreVisible = MutableStateFlow(false)
    val isLoadMoreVisible: Flow<Boolean> = _isLoadMoreVisible

    /**
     * Load more is shown only when the returned depth exceeds the requested one: requesting 5 and
     * getting back 12 gives true, while a null depth gives false.
     */
    val orderbook: StateFlow<UiState<OrderBookItem>> =
        quoteDetailStateUseCases.swipeRefreshState.flatMapLatest {
            // flatMapLatest cancels the running fetch when a new depth or refresh value arrives,
            // so a fetch for an older depth stops emitting.
            depth.flatMapLatest { currentDepth ->
                (
                    when {
                        // Crypto keys ignore currentDepth, so loadMore repeats this call with
                        // unchanged arguments.
                        stockKey.isCryptocurrency() -> orderBookUseCases.getOrderBookCrypto(
                            stockKeyItem = stockKey.toEntity(), format.toEntity()
                        )

                        else -> orderBookUseCases.getOrderBook(
                            depth = currentDepth,
                            stockKeyFormatted = stockKey.stockKeyFormatted
                        )
                    }
                    ).onEachResult { entity ->
                    _isLoadMoreVisible.value =
                        entity.depth?.let { newDepth -> newDepth > currentDepth } ?: false
                }
                    .mapResult {
                        OrderBookItem.fromEntity(it)
                    }
            }
        }.asUiStateResult(false).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading)

    fun loadMore() {
        // The new depth value restarts the inner flow and triggers a fetch.
        depth.value += ORDER_BOOK_DEPTH
    }
}
