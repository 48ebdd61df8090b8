/*
 * View models for the account card on the quote detail screen. The three list models follow one
 * pattern. Each restarts its account request on every emission of the swipe refresh signal, maps
 * the Result to UI items and turns it into UiState. It then holds that in a StateFlow that starts
 * at Loading and keeps upstream running for five seconds after the last collector leaves, so a
 * brief gap such as a configuration change does not restart the request.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.accountV2.assets.presentation.model.QuotedAssetItem
import com.mivetix.android.framework.accountV2.orders.presentation.model.OrderItem
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsDateFormatter
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.domain.AccountUseCases
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.market.detail.ui.model.AccountTabItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Private to this file; QuoteDetailViewModel defines its own constant of the same value, so
 * changing one leaves the other as it is.
 */
private const val STOP_TIMEOUT_MS = 5_000L

/**
 * The tabs of the account card; the first one is selected.
 */
class QuoteAccountViewModel(
    accountUseCases: AccountUseCases,
) : ViewModel() {

    /**
     * A plain Flow that is not shared, so each collector runs its own mapping of the tabs.
     */
    val tabsSetting: Flow<TabsSettingItem<AccountTabItem>> = accountUseCases.getTabs().map { tabs ->
        val items = tabs.map(AccountTabItem::fromEntity)
        // -1 marks that there is no default tab when the list is empty; with the three enum
        // entries it is 0.
        TabsSettingItem(defaultTabIndex = if (items.isEmpty()) -1 else 0, tabs = items)
    }
}

/**
 * The position held in the quote, as a list of at most one item; reloaded on each swipe refresh.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class QuoteAccountAssetsViewModel(
    quote: QuoteItem,
    accountUseCases: AccountUseCases,
    quoteDetailStateUseCases: QuoteDetailStateUseCases,
) : ViewModel() {

    /**
     * Computed once at construction; it is null when fromStockKey returns no stock key for
     * quote.key, or when toEntity returns null.
     */
    private val stockKey = StockKeyItem.fromStockKey(quote.key)?.toEntity()

    /**
     * Each refresh emission cancels any asset request still running and starts a new one.
     */
    val assets: StateFlow<UiState<List<QuotedAssetItem>>> = quoteDetailStateUseCases.swipeRefreshState
        .flatMapLatest {
            // A missing stock key gives an empty list rather than an error. A null asset also maps
            // to an empty list, and one asset maps to a single item.
            if (stockKey == null) flowOf(Result.success(emptyList()))
            else accountUseCases.getQuotedAsset(stockKey).map { result ->
                result.map { asset -> listOfNotNull(asset?.let(QuotedAssetItem::fromEntity)) }
            }
        }
        .asUiStateResult()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)
}

/**
 * The open orders on the quote; reloaded on each swipe refresh.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class QuoteAccountOpenOrdersViewModel(
    stockKey: StockKeyItem,
    accountUseCases: AccountUseCases,
    quoteDetailStateUseCases: QuoteDetailStateUseCases,
) : ViewModel() {

    /**
     * The stock key arrives already resolved as a StockKeyItem, so unlike the assets model there
     * is no null case.
     */
    val openOrders: StateFlow<UiState<List<OrderItem>>> = quoteDetailStateUseCases.swipeRefreshState
        .flatMapLatest {
            accountUseCases.getOpenOrders(stockKey.toEntity()).map { result ->
                result.map { orders -> orders.map(OrderItem::fromEntity) }
            }
        }
        .asUiStateResult()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)
}

/**
 * The latest transactions on the quote; reloaded on each swipe refresh.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class QuoteAccountTransactionsViewModel(
    stockKey: StockKeyItem,
    accountUseCases: AccountUseCases,
    quoteDetailStateUseCases: QuoteDetailStateUseCases,
    transactionsDateFormatter: TransactionsDateFormatter,
) : ViewModel() {

    val transactions: StateFlow<UiState<List<TransactionListItem.Transaction>>> = quoteDetailStateUseCases.swipeRefreshState
        .flatMapLatest {
            // toEntity runs twice on each refresh, once for the key and once for the crypto check
            // that selects the transaction source in AccountUseCases.
            accountUseCases.getTransactions(stockKey.toEntity(), stockKey.toEntity().isCryptocurrency()).map { result ->
                result.map { transactions ->
                    transactions.map { TransactionListItem.Transaction.fromEntity(it, transactionsDateFormatter) }
                }
            }
        }
        .asUiStateResult()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), UiState.Loading)
}
