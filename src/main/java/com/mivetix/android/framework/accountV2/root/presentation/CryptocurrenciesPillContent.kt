/*
 * Navigation destination that sets the shared UI state and shows the cryptocurrencies pill. Back
 * presses pop the controller passed in, and trades started here are tagged with the
 * cryptocurrencies-balance source.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.CryptocurrenciesTabPill
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal class CryptocurrenciesPillContent(
    private val uiStateViewModel: UiStateViewModel,
    private val onQuoteClick: (String) -> Unit,
    private val onTradeClick: (String, TradeSource) -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // This runs on each composition, before the pill is shown, and uses the same flags as the
        // documents, orders and transactions pills.
        uiStateViewModel.updateUiState(false, true, false)
        // remember is keyed on onTradeClick, so one wrapper is reused until that callback changes.
        CryptocurrenciesTabPill(
            onQuoteClick = onQuoteClick,
            onTradeClick = remember(onTradeClick, { CryptocurrencyTradeClick(onTradeClick) }),
            onBackPressed = PopBackStackAction(navController),
            uiStateViewModel = uiStateViewModel
        )
    }
}
