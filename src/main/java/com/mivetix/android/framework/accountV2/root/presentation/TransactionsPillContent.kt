/*
 * Navigation destination that sets the shared UI state, with the same flags as the other pills,
 * then shows the transactions pill and passes quote clicks straight through.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsPill
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal class TransactionsPillContent(
    private val uiStateViewModel: UiStateViewModel,
    private val onQuoteClick: (String) -> Unit
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // This runs on each composition of the destination, before the pill is drawn.
        uiStateViewModel.updateUiState(false, true, false)
        TransactionsPill(onQuoteClick = onQuoteClick)
    }
}
