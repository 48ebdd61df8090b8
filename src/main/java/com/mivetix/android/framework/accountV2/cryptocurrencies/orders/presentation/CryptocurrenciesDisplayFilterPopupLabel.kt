/*
 * Turns an order status filter item into its display text by resolving the item's labelRes string
 * resource.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model.CryptocurrenciesOpenOrdersFiltersItem

internal object CryptocurrenciesDisplayFilterPopupLabel : @Composable (CryptocurrenciesOpenOrdersFiltersItem.OrderStatus) -> String {
    /**
     * Must be composable because stringResource reads resources from the current composition, so
     * this can only be called from composable code.
     */
    @Composable
    override fun invoke(cryptocurrenciesOpenOrdersFiltersItem: CryptocurrenciesOpenOrdersFiltersItem.OrderStatus): String {
        return stringResource(id = cryptocurrenciesOpenOrdersFiltersItem.labelRes)
    }
}
