/*
 * Holds the filter screen's state: custom date bounds as text and as nullable raw values, the
 * preset options, and the callbacks for choosing custom dates and clearing.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.model

data class PaymentListFilterScreenItem(
    val startDateFormatted: String,
    val endDateFormatted: String,
    val startDate: Long?,
    val endDate: Long?,
    val filterList: List<PaymentListFilterItem>,
    val onCustomDateSelected: (start: Long?, end: Long?) -> Unit,
    val onClearClick: () -> Unit
)
