/*
 * Builds a Compose state for an open order item to remove, starting at null.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem

internal object OrderToRemoveState : () -> MutableState<CryptocurrenciesOpenOrderItem?> {
    /**
     * Each call makes a separate holder, so code that must share one value has to keep the
     * returned instance.
     */
    override fun invoke(): MutableState<CryptocurrenciesOpenOrderItem?> {
        return mutableStateOf(null)
    }
}
