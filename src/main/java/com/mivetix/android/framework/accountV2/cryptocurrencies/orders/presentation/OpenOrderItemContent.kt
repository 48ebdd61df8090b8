/*
 * Renders one row of the open orders list. Its delete action stores the row's order as the order
 * pending removal.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrderItem

internal class OpenOrderItemContent(
    private val orderToRemove: MutableState<CryptocurrenciesOpenOrderItem?>
) : @Composable (Int, CryptocurrenciesOpenOrderItem) -> Unit {
    @Composable
    override fun invoke(
        index: Int,
        cryptocurrenciesOpenOrder: CryptocurrenciesOpenOrderItem,
    ) {
        CryptocurrenciesOpenOrderItem(
            openOrder = cryptocurrenciesOpenOrder,
            onDeleteClick = remember(orderToRemove) { SetOrderToRemove(orderToRemove) }
        )
    }
}
