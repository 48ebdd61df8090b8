package com.mivetix.payments.domain.paymentslist.model.ui

/**
 * [PaymentListUi] data class for storing the payments core state
 */
data class PaymentListUi(
    val paymentListItemUi: List<PaymentListItemUi>?,
    val filterList: List<PaymentFilterUi> = listOf(),
    val selectedStartDate: Long?,
    val selectedEndDate: Long?,
    val onCustomDateSelected:(Long?, Long?) -> Unit,
    val onClearClick: () -> Unit,
    val onErrorRetryClicked: () -> Unit,
    val onRefreshListTriggered: () -> Unit,
    val isError: Boolean,
    val onRequestMoreData: () -> Unit,
    val hasMore: Boolean,
)
