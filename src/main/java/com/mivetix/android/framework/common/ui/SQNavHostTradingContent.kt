/*
 * Builds the composable contents of the order mask and confirmation destinations, and each hides
 * the app top bar through UiStateViewModel on first composition. The mask reads the stock key,
 * order id and trade source from the back stack entry's string arguments. It decides whether the
 * asset is crypto from the parsed stock key and passes that flag to the confirmation as the
 * IS_CRYPTO route argument. Placing an order pops the back stack past the mask.
 */
@file:JvmName("SQNavHostTradingContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.trading.confirmation.presentation.TradingConfirmation
import com.mivetix.android.framework.trading.mask.presentation.TradingMask
import com.mivetix.android.framework.tradingV2.mask.presentation.CryptoTradingMask

// Destination contents of the trading routes of the main graph: the order mask (crypto keys get
// the crypto mask) and the confirmation that follows it.

internal fun maskContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    // The masks draw their own top bar.
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeTopBar = false) }

    val stockKey = backStackEntry.arguments?.getString(RouteArgumentItem.STOCK_KEY.name).orEmpty()
    val orderId = backStackEntry.arguments?.getString(RouteArgumentItem.ORDER_ID.name)
    // The source arrives as the enum's name; an unknown or missing one counts as the quotes list.
    val tradeSource = backStackEntry.arguments?.getString(RouteArgumentItem.TRADE_SOURCE.name)
        ?.let { name -> TradeSource.values().firstOrNull { it.name == name || it.value == name } }
        ?: TradeSource.QUOTES_LIST
    val isCrypto = StockKeyItem.fromStockKey(stockKey)?.toEntity()?.isCryptocurrency() == true

    val onActionButtonClick = {
        navController.navigateSafe(
            route = RouteItem.Trading.Confirmation.routeWithParameters(RouteArgumentItem.IS_CRYPTO to isCrypto)
        )
    }
    val onChartClick = { chartStockKey: String, period: PeriodItem ->
        navController.navigateSafe(
            route = RouteItem.FullscreenChart.routeWithParameters(
                RouteArgumentItem.STOCK_KEY to chartStockKey,
                RouteArgumentItem.PERIOD to period.name,
            )
        )
    }
    val onBack: () -> Unit = { navController.popBackStack() }

    if (isCrypto) {
        // Only the stock key and the callbacks reach the crypto mask; the parsed trade source and
        // order id are not passed to it.
        CryptoTradingMask(
            stockKey = stockKey,
            onActionButtonClick = onActionButtonClick,
            onBackClick = onBack,
            onChartClick = onChartClick,
            onCancelTrade = onBack,
        )
    } else {
        // A missing stock key becomes an empty string, and an empty or unparsable key makes
        // isCrypto false, so those entries end up on this regular mask.
        TradingMask(
            stockKey = stockKey,
            source = tradeSource,
            orderId = orderId,
            onActionButtonClick = onActionButtonClick,
            onBackClick = onBack,
            onChartClick = onChartClick,
            onCancelTrade = onBack,
        )
    }
}

/**
 * IS_CRYPTO is read by string comparison: only text equal to "true" gives true, and a missing
 * argument or any other text gives false.
 */
internal fun confirmationContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeTopBar = false) }

    val isCrypto = backStackEntry.arguments?.getString(RouteArgumentItem.IS_CRYPTO.name) == true.toString()

    TradingConfirmation(
        isCrypto = isCrypto,
        onBackClick = { navController.popBackStack() },
        // Once placed, the mask and the confirmation are left together.
        onOrderPlaced = {
            if (!navController.popBackStack(RouteItem.Trading.Mask.route, inclusive = true)) {
                // popBackStack with the mask route returns false when no mask entry is on the back
                // stack; in that case only this confirmation entry is popped.
                navController.popBackStack()
            }
        },
    )
}
