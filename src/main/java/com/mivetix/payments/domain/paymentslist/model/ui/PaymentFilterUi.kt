/*
 * Holds one date-range filter option, its selection state and selection callback.
 */
package com.mivetix.payments.domain.paymentslist.model.ui

data class PaymentFilterUi(
    val startDate: Long,
    val endDate: Long,
    val isSelected: Boolean,
    val onFilterSelected: () -> Unit,
)
