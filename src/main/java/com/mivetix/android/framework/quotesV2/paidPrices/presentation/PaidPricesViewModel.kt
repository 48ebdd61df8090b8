/*
 * Builds the trade list state for one quote. Each emission of the detail's swipe refresh state
 * restarts the inner chain, and that chain follows the requested count. flatMapLatest cancels a
 * load still running when either of them changes. Crypto keys use the exchange call and always
 * hide "show more"; other keys ask for count trades. Results become rows scaled by volume, then a
 * UiState that is shared while subscribed and starts as Loading.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesUseCases
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.model.PaidPriceItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * The latest trades of a quote, [PAGE_SIZE] more at each "show more"; crypto pairs show the
 * exchange's recent trades at once. Reloads with each swipe refresh of the quote detail.
 */
class PaidPricesViewModel(
    private val stockKey: StockKeyItem,
    private val numberFormat: NumberFormatItem,
    private val paidPricesUseCases: PaidPricesUseCases,
    quoteDetailStateUseCases: QuoteDetailStateUseCases,
) : ViewModel() {

    /**
     * Grows by PAGE_SIZE with each loadMorePaidPrices call, giving 10, then 20, then 30. Each
     * change asks for the whole list again from the start instead of appending to it.
     */
    private val nbResults = MutableStateFlow(PAGE_SIZE)
    private val loadMoreVisible = MutableStateFlow(false)

    val paidPrices: StateFlow<UiState<List<PaidPriceItem>>> =
        quoteDetailStateUseCases.swipeRefreshState.flatMapLatest {
            nbResults.flatMapLatest { count ->
                val entity = stockKey.toEntity()
                if (entity.isCryptocurrency()) {
                    // The count is not used for crypto pairs, so pressing "show more" only repeats
                    // the same request.
                    paidPricesUseCases.getPaidPricesCrypto(stockKey.stockKeyFormatted, numberFormat.toEntity())
                        .onEachResult { loadMoreVisible.value = false }
                } else {
                    // Example: a count of 20 with 20 trades returned shows the button, and 13
                    // returned hides it.
                    paidPricesUseCases.getPaidPrices(count, stockKey.stockKeyFormatted)
                        // A full page suggests that more trades exist.
                        .onEachResult { loadMoreVisible.value = it.paidPrices.size >= count }
                }.mapResult { PaidPriceItem.fromEntities(it.paidPrices) }
            }
        }.asUiStateResult(false).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading)

    fun isLoadMoreVisible(): Flow<Boolean> = loadMoreVisible

    fun loadMorePaidPrices() {
        nbResults.value += PAGE_SIZE
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
