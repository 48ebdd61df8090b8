/*
 * Loads crypto transactions for a date window that can change and exposes them as UI state. Each
 * emission of the refresh flow reads the filters object again, queries the use case and maps each
 * entity to a list item. flatMapLatest cancels any earlier query that is still running. The filter
 * setter only changes that object, so new dates take effect on the next refresh() call.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsUseCases
import com.mivetix.android.framework.accountV2.transactions.presentation.model.CryptoTransactionsFiltersItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.CryptocurrenciesTransactionsItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The filters object is changed in place by setCryptoTransactionsFilters, so the caller's instance
 * sees the new dates too.
 */
class CryptoTransactionsViewModel internal constructor(
    private val cryptoTransactionsFilters: CryptoTransactionsFiltersItem,
    private val transactionsUseCases: TransactionsUseCases,
    private val transactionsDateFormatter: TransactionsDateFormatter,
) : ViewModel() {

    /**
     * Each emission of this trigger starts a new query. refresh() pushes into it.
     */
    private val cryptocurrenciesTransactionsRefresh: RefreshableFlow = RefreshableFlow()

    private val cryptocurrenciesTransactions = cryptocurrenciesTransactionsRefresh.flatMapLatest {
        transactionsUseCases
            .getCryptoTransactions(cryptoTransactionsFilters.toEntity())
            .mapListResult {
                // Dates are formatted here, at query time, not when the UI renders.
                TransactionListItem.Transaction.fromEntity(it, transactionsDateFormatter)
            }
    }

    /**
     * The emitted item pairs the list with a copy of the filter dates as they are when each result
     * is mapped.
     */
    val uiState: Flow<UiState<CryptocurrenciesTransactionsItem>> =
        cryptocurrenciesTransactions
            .mapResult {
                // Snapshot of the current filters, so later changes don't alter emitted items
                CryptocurrenciesTransactionsItem(
                    it,
                    CryptoTransactionsFiltersItem(
                        cryptoTransactionsFilters.startInstantUTC,
                        cryptoTransactionsFilters.endInstantUTC
                    )
                )
            }
            .asUiStateResult()

    fun refresh() {
        cryptocurrenciesTransactionsRefresh.refresh()
    }

    /**
     * Only stores the dates and does not query. Call refresh() afterwards to load transactions for
     * the new window.
     */
    fun setCryptoTransactionsFilters(startDate: Long, endDate: Long) {
        cryptoTransactionsFilters.startInstantUTC = startDate
        cryptoTransactionsFilters.endInstantUTC = endDate
    }
}
