/*
 * Callback for a confirmation result that clears the pending order removal; it sets the state to
 * null whether the passed flag is true or false.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem

internal class ClearOrderToRemoveOnConfirm(
    private val orderToRemove: androidx.compose.runtime.MutableState<OpenOrderListItem.Order?>,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        orderToRemove.value = null
    }
}
