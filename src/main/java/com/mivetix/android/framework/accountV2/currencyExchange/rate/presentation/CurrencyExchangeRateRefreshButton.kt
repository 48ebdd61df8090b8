/*
 * Renders a refresh icon button that asks the exchange-rate view model to fetch the rate again. As
 * a BoxScope extension it can only be called inside a Box, which it uses to position itself.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Refresh icon aligned to the end of the enclosing box; reloads the exchange rate.
@Composable
internal fun BoxScope.CurrencyExchangeRateRefreshButton(
    currencyExchangeRateViewModel: CurrencyExchangeRateViewModel
) {
    // The click goes straight to refreshRate through a method reference, so no state is kept here.
    IconButton(
        modifier = Modifier.align(Alignment.CenterEnd),
        onClick = currencyExchangeRateViewModel::refreshRate
    ) {
        // With a null contentDescription, accessibility services announce no label for this icon.
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null
        )
    }
}
