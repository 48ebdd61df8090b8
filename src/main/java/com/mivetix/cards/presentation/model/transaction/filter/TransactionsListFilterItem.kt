package com.mivetix.cards.presentation.model.transaction.filter

/**
 * Current transactions filter: a period as epoch milliseconds (UTC days) and the predefined
 * periods, one of which may be selected.
 */
data class TransactionsListFilterItem(
    val startDateFormatted: String,
    val endDateFormatted: String,
    val startDate: Long?,
    val endDate: Long?,
    val filterList: List<FilterDateItem>,
)
