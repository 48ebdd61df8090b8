/*
 * Binds one open order to a delete callback, so a click handler with no arguments passes on that
 * specific order.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem

internal class DeleteOpenOrderClick(
    private val onDeleteClick: (CryptocurrenciesOpenOrderItem) -> Unit,
    private val openOrder: CryptocurrenciesOpenOrderItem
) : () -> Unit {

    override fun invoke() {
        onDeleteClick(openOrder)
    }
}
