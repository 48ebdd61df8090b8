/*
 * Holds what the payment list screen draws: the rows, the filter state, the header label resource
 * with its arguments, the error and paging flags, and the callbacks the screen invokes.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.model

import androidx.annotation.StringRes

data class PaymentListScreenItem(
    val items: List<PaymentListItem>,
    val filterItem: PaymentListFilterScreenItem,
    @StringRes val headerLabelStringRes: Int,
    val headerLabelResArguments: List<Any>,
    val onErrorRetryClicked: () -> Unit,
    val onRefreshListTriggered: () -> Unit,
    val isError: Boolean,
    val requestMoreData: () -> Unit,
    val hasMore: Boolean
)
