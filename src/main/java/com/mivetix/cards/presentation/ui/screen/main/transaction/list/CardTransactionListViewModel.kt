/*
 * Holds the date filter and the latest request, which together drive a paged transaction list.
 * loadTransactions publishes a request, and transactionFlow then switches to the use case's paging
 * flow for it, maps domain items to UI items and inserts date separators. The result is cached in
 * viewModelScope so that collectors share the loaded pages. Changing the filter only updates
 * filterParam; pages reload with the new filter only when loadTransactions is called again.
 */
package com.mivetix.cards.presentation.ui.screen.main.transaction.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.mivetix.cards.domain.model.transaction.CardTransactionRequest
import com.mivetix.cards.domain.usecase.card.transaction.GetCardTransactionsUseCase
import com.mivetix.cards.presentation.extension.toLocalDateOrToday
import com.mivetix.cards.presentation.extension.toMillis
import com.mivetix.cards.presentation.formatter.DateFormatter
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.model.transaction.filter.FilterDateItem
import com.mivetix.cards.presentation.model.transaction.filter.FilterDateTypeItem
import com.mivetix.cards.presentation.model.transaction.filter.TransactionsListFilterItem
import com.mivetix.cards.presentation.model.transaction.toUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Paged transactions of a card over the filtered period, with a separator at each new day.
 * The period starts as the last month.
 */
class CardTransactionListViewModel(
    private val getCardTransactionsUseCase: GetCardTransactionsUseCase,
) : ViewModel() {

    /**
     * Built when the ViewModel is created, from today's UTC date.
     */
    private val _filterParam = MutableStateFlow(filterFor(FilterDateTypeItem.ONE_MONTH))
    val filterParam: StateFlow<TransactionsListFilterItem> = _filterParam

    /**
     * Null until the first loadTransactions call, and filterNotNull keeps transactionFlow from
     * requesting anything before that.
     */
    private val request = MutableStateFlow<Pair<String, CardTransactionRequest>?>(null)

    /**
     * flatMapLatest drops the paging flow of the previous request. cachedIn comes last, so it
     * caches the data after mapping and separators are applied.
     */
    val transactionFlow: Flow<PagingData<TransactionItem>> = request
        .filterNotNull()
        .flatMapLatest { (cardId, transactionRequest) ->
            getCardTransactionsUseCase.execute(cardId, transactionRequest)
        }
        .map { pagingData ->
            pagingData
                .map<com.mivetix.cards.domain.model.transaction.CardTransaction, TransactionItem> { it.toUi() }
                .insertSeparators { before, after ->
                    val afterDate = (after as? TransactionItem.CardTransaction)?.transactionDate?.take(DATE_LENGTH)
                    // Only the first DATE_LENGTH characters are compared, so items from the same
                    // day but at different times share a separator. A null before, at the start of
                    // the list, gives a null beforeDate.
                    val beforeDate = (before as? TransactionItem.CardTransaction)?.transactionDate?.take(DATE_LENGTH)
                    // For items dated A, A, B, a separator goes before the first A, because its
                    // before is null, and before B. None goes between the two A items, and none
                    // after the last item, where after is null.
                    if (afterDate != null && afterDate != beforeDate) TransactionItem.DateSeparator(afterDate) else null
                }
        }
        .cachedIn(viewModelScope)

    /**
     * Loads the card's transactions for the current filter; each call starts a new paging.
     */
    fun loadTransactions(cardId: String) {
        // The filter is read when this is called, so a later filter change has no effect until
        // this runs again.
        val filter = _filterParam.value
        // Both bounds are formatted as ISO yyyy-MM-dd, and a null bound is sent as null. pageIndex
        // always starts at 0.
        request.value = cardId to CardTransactionRequest(
            dateFrom = filter.startDate?.toLocalDateOrToday()?.format(DateTimeFormatter.ISO_LOCAL_DATE),
            dateTo = filter.endDate?.toLocalDateOrToday()?.format(DateTimeFormatter.ISO_LOCAL_DATE),
            pageIndex = 0,
        )
    }

    fun setFilterSelected(filterDateType: FilterDateTypeItem) {
        // Rebuilds the whole filter from today's date, marking only the chosen entry as selected.
        _filterParam.value = filterFor(filterDateType)
    }

    /**
     * A custom period: a null bound keeps the current one; no predefined period stays selected.
     */
    fun applyCustomFilter(startDate: Long?, endDate: Long?) {
        val current = _filterParam.value
        // For example, applyCustomFilter(null, X) keeps the current start, moves the end to X and
        // reformats both labels.
        val start = startDate ?: current.startDate
        val end = endDate ?: current.endDate
        // copy keeps any other fields of the current filter, and clears the selection on every
        // predefined entry.
        _filterParam.value = current.copy(
            startDate = start,
            endDate = end,
            startDateFormatted = start.toLocalDateOrToday().formatted(),
            endDateFormatted = end.toLocalDateOrToday().formatted(),
            filterList = current.filterList.map { it.copy(isSelected = false) },
        )
    }

    private fun filterFor(selected: FilterDateTypeItem): TransactionsListFilterItem {
        // The end is today in UTC, and the start is that day minus selected.months. With months =
        // 3, the start is three months before today.
        val end = LocalDate.now(ZoneOffset.UTC)
        val start = end.minusMonths(selected.months)
        return TransactionsListFilterItem(
            startDateFormatted = start.formatted(),
            endDateFormatted = end.formatted(),
            startDate = start.toMillis(),
            endDate = end.toMillis(),
            filterList = FilterDateTypeItem.entries.map { FilterDateItem(it, isSelected = it == selected) },
        )
    }

    /**
     * Uses the ISO toString form when DateFormatter gives no result.
     */
    private fun LocalDate.formatted(): String = DateFormatter.format(this, FormatStyle.SHORT) ?: toString()

    private companion object {
        // The yyyy-MM-dd part of an ISO date-time.
        const val DATE_LENGTH = 10
    }
}
