/*
 * Callback that drops the pending order removal by setting the order state to null, so no order is
 * left awaiting deletion.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem

internal class ClearOrderToRemoveAction(
    private val orderToRemove: androidx.compose.runtime.MutableState<OpenOrderListItem.Order?>,
) : () -> Unit {
    override fun invoke() {
        orderToRemove.value = null
    }
}
