/*
 * Display-ready data for one payment row, with status label and colour as resource ids and a click
 * callback.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.model

data class PaymentListItem(
    val beneficiaryName: String,
    val executionDate: String,
    val amount: String,
    val formattedAmount: String,
    val paymentStatusLabelRes: Int,
    val paymentStatusColorRes: Int,
    val onItemClicked: () -> Unit
)
