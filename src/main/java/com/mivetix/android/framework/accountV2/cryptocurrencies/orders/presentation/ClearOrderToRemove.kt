/*
 * Drops the order held for removal by setting the shared state to null, leaving no order pending
 * deletion.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem

internal class ClearOrderToRemove(
    private val orderToRemove: MutableState<CryptocurrenciesOpenOrderItem?>,
) : () -> Unit {
    override fun invoke() {
        orderToRemove.value = null
    }
}
