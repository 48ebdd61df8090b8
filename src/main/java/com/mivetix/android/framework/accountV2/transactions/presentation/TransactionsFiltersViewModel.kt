/*
 * Backs the filters screen. A private state flow holds the filters being edited, and each setter
 * replaces that value with a changed copy. uiState combines every new value with the product
 * choices loaded from the use cases, so the picker position is worked out again on each emission.
 * The caller gets the edited filters back through the emitted transactionFilters.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsUseCases
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersCombinedItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersIsinItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersOptionListItem
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Edits a copy of the filters; the product choices come from the bank, led by "all".
 */
class TransactionsFiltersViewModel internal constructor(
    initialFilters: TransactionsFiltersItem,
    transactionsUseCases: TransactionsUseCases,
) : ViewModel() {

    /**
     * The setters always swap in a new copy instead of changing the held one, so the instance
     * passed in is never altered by this class.
     */
    private val filters = MutableStateFlow(initialFilters.copy())

    private val dateFormatter = TransactionsDateFormatter()

    val uiState: Flow<UiState<TransactionsFiltersCombinedItem>> =
        combine(transactionsUseCases.getTransactionsFilters(), filters) { options, filters ->
            options.map { entity ->
                val isinOptions = listOf(TransactionsFiltersOptionListItem.All) +
                    entity.isin.map { TransactionsFiltersOptionListItem.Option.fromEntity(it) }
                // Index 0 is always All, and the type check skips it. A null or unknown isin gives
                // -1, which falls back to 0. For example, choices A and B with isin B give [All,
                // A, B] and position 2.
                val selected = isinOptions.indexOfFirst {
                    it is TransactionsFiltersOptionListItem.Option && it.id == filters.isin
                }
                TransactionsFiltersCombinedItem(
                    transactionFilters = filters,
                    isin = TransactionsFiltersIsinItem(
                        isin = isinOptions,
                        isinSelectionPosition = if (selected == -1) 0 else selected,
                    ),
                )
            }
        }.asUiStateResult()

    /**
     * Read straight from the current state, so it reflects the last setDateRange.
     */
    val dateRange: Pair<Long, Long>
        get() = filters.value.startInstantUTC to filters.value.endInstantUTC

    fun formatDate(date: Long): String = dateFormatter.formatDate(date)

    fun setDateRange(start: Long, end: Long) =
        filters.update { it.copy(startInstantUTC = start, endInstantUTC = end) }

    fun setShowReversals(showReversals: Boolean) =
        filters.update { it.copy(showReversals = showReversals) }

    fun setIsin(option: TransactionsFiltersOptionListItem) =
        filters.update {
            // Picking All, or any entry that is not an Option, clears isin to null. Null matches
            // no Option, so the picker falls back to position 0.
            it.copy(isin = (option as? TransactionsFiltersOptionListItem.Option)?.id)
        }
}
