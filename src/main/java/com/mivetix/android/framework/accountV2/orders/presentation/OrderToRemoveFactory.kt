/*
 * Supplies the initial state for the order pending deletion: each call creates a new MutableState
 * holding null, so no confirmation dialog shows at first.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem

internal object OrderToRemoveFactory : () -> MutableState<OpenOrderListItem.Order?> {

    override fun invoke(): MutableState<OpenOrderListItem.Order?> {
        return mutableStateOf(null)
    }
}
