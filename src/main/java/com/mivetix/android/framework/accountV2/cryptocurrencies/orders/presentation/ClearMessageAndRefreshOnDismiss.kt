/*
 * Clears the shown message and then asks the open orders view model to reload its data.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation

import androidx.compose.runtime.MutableState

internal class ClearMessageAndRefreshOnDismiss(
    private val openOrdersViewModel: CryptocurrenciesOpenOrdersViewModel,
    private val messageToShow: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Sets an empty string rather than null.
        messageToShow.value = ""
        openOrdersViewModel.refresh()
    }
}
