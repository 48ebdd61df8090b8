/*
 * Navigation destination for open orders. It sets the shared UI state, then shows the orders pill
 * with the order id taken from the entry's route arguments, so a route carrying that id can point
 * the pill at one order.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.mivetix.android.framework.accountV2.orders.presentation.OpenOrdersPill
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal class OpenOrdersPillContent(
    private val uiStateViewModel: UiStateViewModel,
    private val onQuoteClick: (String) -> Unit,
    private val onModifyOrder: (orderId: String, hostId: Long) -> Unit
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        uiStateViewModel.updateUiState(false, true, false)
        // orderId is null when the entry has no arguments or no ORDER_ID key.
        OpenOrdersPill(
            orderId = backStackEntry.arguments?.getString(RouteArgumentItem.ORDER_ID.name),
            onQuoteClick = onQuoteClick,
            onModifyOrder = onModifyOrder
        )
    }
}
