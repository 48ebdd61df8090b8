/*
 * Loads one promotion and shares it between the market filter and the paged quotes, both derived
 * from the same set of selected exchange ids. Toggling a market updates that set. The filter state
 * then re-emits, and through flatMapLatest the Pager is replaced by one over the matching stock
 * keys.
 */
package com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.inspiration.pfPromotions.detail.domain.PFPromotionUseCases
import com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.model.PromotionMarketsFilterItem
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

/**
 * One promotion: its markets, which filter its quotes, and its quotes loaded page by page. No
 * chosen market means every market.
 */
class PFPromotionViewModel(
    promotionId: Long,
    pfPromotionUseCases: PFPromotionUseCases,
    private val quotesListUseCases: QuotesListUseCases,
) : ViewModel() {

    private val selectedExchangeIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Replay 1 lets both consumers share one request. The upstream stops five seconds after the
     * last subscriber leaves and restarts when one returns.
     */
    private val promotion = pfPromotionUseCases.getPromotion(promotionId)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), replay = 1)

    val marketsFilter: Flow<UiState<PromotionMarketsFilterItem>> =
        combine(promotion, selectedExchangeIds) { result, exchangeIds ->
            result.map { PromotionMarketsFilterItem.fromEntity(it, exchangeIds) }
        }.asUiStateResult()

    /**
     * A failed promotion load yields no stock keys, so the list shows empty while marketsFilter
     * carries the failure.
     */
    val quotes: Flow<PagingData<QuoteItem>> =
        combine(promotion, selectedExchangeIds) { result, exchangeIds ->
            result.getOrNull()?.getStockKeys(exchangeIds).orEmpty()
        }
            .flatMapLatest { stockKeys ->
                if (stockKeys.isEmpty()) {
                    flowOf(PagingData.empty())
                } else {
                    // A new paging source is built for each key list. initialLoadSize equals
                    // pageSize, so the first load asks for 20 quotes rather than Paging's default
                    // of three pages.
                    Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                        PFPromotionQuotesPagingSource(stockKeys, quotesListUseCases)
                    }.flow
                }
            }
            .cachedIn(viewModelScope)

    fun toggleMarket(exchangeId: String, isSelected: Boolean) {
        // Adding an id already present or removing one that is absent leaves an equal set, and
        // MutableStateFlow does not re-emit equal values, so nothing reloads.
        selectedExchangeIds.update { if (isSelected) it + exchangeId else it - exchangeId }
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val STOP_TIMEOUT_MS = 5_000L
    }
}
