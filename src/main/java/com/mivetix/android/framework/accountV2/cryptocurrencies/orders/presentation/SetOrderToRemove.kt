/*
 * Stores the given order as the order pending removal. ConfirmDeleteOrder later reads it, and the
 * Clear classes reset it to null.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem

internal class SetOrderToRemove(
    private val orderToRemove: MutableState<CryptocurrenciesOpenOrderItem?>
) : (CryptocurrenciesOpenOrderItem) -> Unit {
    override fun invoke(order: CryptocurrenciesOpenOrderItem) {
        orderToRemove.value = order
    }
}
