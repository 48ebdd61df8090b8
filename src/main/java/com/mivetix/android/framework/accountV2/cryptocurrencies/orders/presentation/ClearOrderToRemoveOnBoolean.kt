/*
 * Drops the order held for removal by setting the shared state to null, for callbacks that receive
 * a Boolean.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem

internal class ClearOrderToRemoveOnBoolean(
    private val orderToRemove: MutableState<CryptocurrenciesOpenOrderItem?>,
) : (Boolean) -> Unit {
    /**
     * The dismissed flag is ignored, so true and false both clear the pending order.
     */
    override fun invoke(dismissed: Boolean) {
        orderToRemove.value = null
    }
}
