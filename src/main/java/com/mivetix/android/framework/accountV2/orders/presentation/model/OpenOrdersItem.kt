package com.mivetix.android.framework.accountV2.orders.presentation.model

/**
 * The alert message belongs to the order an alert was opened for, if any.
 */
data class OpenOrdersItem(
    val items: List<OpenOrderListItem>,
    val alertMessage: String?,
)
