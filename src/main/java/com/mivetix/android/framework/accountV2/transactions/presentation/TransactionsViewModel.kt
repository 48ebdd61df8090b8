/*
 * Loads the transaction list for the current filters. Each refresh signal starts a new load built
 * from the filters as they are at that moment. The result becomes a net-amount header followed by
 * one row per transaction. The filters object is changed in place by the update methods. Only the
 * stock-key overload of updateTransactionsFilter starts a reload by itself.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsUseCases
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsCashBalanceItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The list starts with the net amounts of the period, followed by the transactions. The filters
 * are read again on every refresh.
 */
class TransactionsViewModel internal constructor(
    initialFilters: TransactionsFiltersItem,
    private val transactionsUseCases: TransactionsUseCases,
    private val transactionsDateFormatter: TransactionsDateFormatter,
) : ViewModel() {

    /**
     * Copied so that later in-place edits here do not reach the caller's object.
     */
    private val transactionsFilters: TransactionsFiltersItem = initialFilters.copy()

    private val transactionsRefresh = RefreshableFlow()

    /**
     * flatMapLatest cancels a load that is still running when a new refresh arrives, so only the
     * newest filters reach the screen.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<List<TransactionListItem>>> = transactionsRefresh
        .flatMapLatest {
            // toEntity runs inside the lambda, so each refresh reads the filters as they are then,
            // not as they were when uiState was built. The same object also supplies the header
            // dates.
            transactionsUseCases.getTransactions(transactionsFilters.toEntity()).mapResult { transactions ->
                val netAmount = TransactionListItem.NetAmount(
                    dateFrom = transactionsDateFormatter.formatDate(transactionsFilters.startInstantUTC),
                    dateTo = transactionsDateFormatter.formatDate(transactionsFilters.endInstantUTC),
                    totalNetAmount = transactions.totalNetAmount.map { TransactionsCashBalanceItem.fromEntity(it) },
                )
                // The header always comes first, so index 0 is never a transaction. An empty
                // result still gives a list with one item.
                listOf(netAmount) + transactions.transactions.map {
                    TransactionListItem.Transaction.fromEntity(it, transactionsDateFormatter)
                }
            }
        }
        .asUiStateResult()

    fun refreshTransactions() {
        transactionsRefresh.refresh()
    }

    /**
     * A copy, so changes made by the filters screen apply only once passed back.
     */
    fun getTransactionsFilters(): TransactionsFiltersItem = transactionsFilters.copy()

    /**
     * Copies the fields without reloading, so refreshTransactions must follow for the list to
     * reflect them.
     */
    fun updateTransactionsFilter(transactionsFilters: TransactionsFiltersItem) {
        this.transactionsFilters.copyFrom(transactionsFilters)
    }

    /**
     * Shows only the transactions on the given product and reloads.
     */
    fun updateTransactionsFilter(stockKey: StockKeyItem?) {
        transactionsFilters.isin = stockKey?.isin
        refreshTransactions()
    }
}
