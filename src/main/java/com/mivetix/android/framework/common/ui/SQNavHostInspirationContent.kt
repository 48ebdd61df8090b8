@file:JvmName("SQNavHostInspirationContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.inspiration.root.presentation.InspirationTab

// Destination content of the inspiration tab of the main graph: quotes open their detail, trades
// open the order mask.

internal fun inspirationContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    InspirationTab(
        uiStateViewModel = uiStateViewModel,
        onQuoteClick = { quote -> QuoteDetailNavigateAction(navController)(quote.key) },
        onTradeClick = { quote, tradeSource: TradeSource ->
            navController.navigateSafe(
                RouteItem.Trading.Mask.routeWithParameters(
                    RouteArgumentItem.STOCK_KEY to quote.key,
                    RouteArgumentItem.TRADE_SOURCE to tradeSource,
                )
            )
        },
    )
}
