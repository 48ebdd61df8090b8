/*
 * Renders the account tab and turns each of its user actions into a navigation call on the shared
 * NavHostController. Asset and quote taps open quote detail for a stock key. Trade and
 * order-change taps open the trading mask with the stock key, a trade source and, for changes, the
 * order id as route parameters. Unlinking the device logs out through the login view model first,
 * then leaves the account screen for the fallback route.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.root.presentation.AccountTab
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem

/**
 * Content of the account tab destination, wiring its callbacks to navigation.
 */
internal class AccountTabContent(
    private val uiStateViewModel: UiStateViewModel,
    private val navController: NavHostController,
    private val loginViewModel: LoginViewModel,
) {
    /**
     * As an operator, an instance is called like a composable function, with the current back
     * stack entry passed in by the navigation host.
     */
    @Composable
    operator fun invoke(
        backStackEntry: NavBackStackEntry,
    ) {
        // Quote detail routes use SingleTopNavOptions so a repeated tap does not stack a second
        // copy on top of itself; trading routes do not. Order changes always carry
        // TradeSource.ORDERS, and the order id is sent as a string, e.g. 42L becomes "42". On
        // unlink, popUpTo with inclusive = true also removes the account root, so Back cannot
        // return to it.
        AccountTab(uiStateViewModel = uiStateViewModel, onAssetClick = { assetItem ->
            navController.navigateSafe(
                route = RouteItem.QuoteDetail.Root.routeWithParameters(
                    RouteArgumentItem.STOCK_KEY to assetItem.stockKey
                ),
                builder = SingleTopNavOptions
            )
        }, onTradeClick = { stockKey: String, tradeSource: TradeSource ->
            val route = RouteItem.Trading.Mask.routeWithParameters(
                RouteArgumentItem.STOCK_KEY to stockKey,
                RouteArgumentItem.TRADE_SOURCE to tradeSource
            )
            navController.navigateSafe(route = route)
        }, onQuoteClick = { stockKey: String ->
            navController.navigateSafe(
                route = RouteItem.QuoteDetail.Root.routeWithParameters(
                    RouteArgumentItem.STOCK_KEY to stockKey
                ),
                builder = SingleTopNavOptions
            )
        }, onModifyOrder = { stockKey: String, orderId: Long ->
            val route = RouteItem.Trading.Mask.routeWithParameters(
                RouteArgumentItem.ORDER_ID to orderId.toString(),
                RouteArgumentItem.STOCK_KEY to stockKey,
                RouteArgumentItem.TRADE_SOURCE to TradeSource.ORDERS
            )
            navController.navigateSafe(route = route)
        }, onMobileLevel3Click = {
            navController.navigateSafe(route = RouteItem.MobileLevel3.Root.route)
        }, onUnlinkDeviceClick = { logoutTypeItem: LogoutTypeItem  ->
            loginViewModel.logoutUser(logoutTypeItem)
            navController.navigateSafe(
                route = FALLBACK_ROUTE,
                builder = { popUpTo(RouteItem.Account.Root.route) { inclusive = true } }
            )
        }
        )
    }
}
