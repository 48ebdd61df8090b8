/*
 * Turns the back stack entries of the market routes into their screens. Arguments are read as
 * strings through the argument helper, and enum names are matched case-sensitively against the
 * entries, with a fallback or null when nothing matches. Every callback becomes either
 * navigateSafe to another route or popBackStack. All but the market tab first push a UI state to
 * UiStateViewModel from a LaunchedEffect, choosing top bar, bottom bar and orientation. The
 * searchBarMode State passed in is read only when a click happens, and changes to it go through
 * SearchViewModel.
 */
@file:JvmName("SQNavHostMarketContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.chartsV2.chart.presentation.model.PeriodItem
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.alerts.ui.CreateNewsAlert
import com.mivetix.android.framework.market.alerts.ui.CreatePriceAlert
import com.mivetix.android.framework.market.detail.ui.ChartSettings
import com.mivetix.android.framework.market.detail.ui.FullscreenChart
import com.mivetix.android.framework.market.detail.ui.QuoteDetail
import com.mivetix.android.framework.market.detail.ui.SearchMap
import com.mivetix.android.framework.market.root.ui.MarketTab
import com.mivetix.android.framework.market.root.ui.model.MarketTabItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchTypeItem

// Destination contents of the market routes of the main graph: the market tab, the quote detail
// and the screens it opens (search map, alert creation, full-screen chart and its settings). Each
// reads its route arguments and hands them to the market screen.

private fun NavBackStackEntry.argument(argument: RouteArgumentItem): String? =
    arguments?.getString(argument.name)

/**
 * Every quote tap in this file, whether from the market tab, the quote detail itself or the search
 * map, goes through here with the SingleTopNavOptions builder.
 */
private fun NavHostController.navigateToQuoteDetail(stockKey: String) =
    navigateSafe(
        route = RouteItem.QuoteDetail.Root.routeWithParameters(RouteArgumentItem.STOCK_KEY to stockKey),
        builder = SingleTopNavOptions,
    )

/**
 * Unlike navigateToQuoteDetail, this passes no options builder. The trade source goes into the
 * route as the enum value itself, while other arguments in this file are passed as .name strings.
 */
private fun NavHostController.navigateToMask(stockKey: String, tradeSource: TradeSource) =
    navigateSafe(
        route = RouteItem.Trading.Mask.routeWithParameters(
            RouteArgumentItem.STOCK_KEY to stockKey,
            RouteArgumentItem.TRADE_SOURCE to tradeSource,
        )
    )

/**
 * A missing argument, or a name that equals no MarketTabItem entry exactly, leaves initialTab
 * null. The activity is looked up from LocalContext on each composition and may be null.
 */
internal fun marketContent(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    navController: NavHostController,
    searchBarMode: State<SearchBarModeItem>,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val activity = LocalContext.current.findActivity()
    val initialTab = backStackEntry.argument(RouteArgumentItem.INITIAL_TAB)
        ?.let { name -> MarketTabItem.entries.firstOrNull { it.name == name } }

    MarketTab(
        uiStateViewModel = uiStateViewModel,
        searchViewModel = searchViewModel,
        onQuoteClick = { stockKey -> navController.navigateToQuoteDetail(stockKey) },
        onTradeClick = { stockKey, tradeSource -> navController.navigateToMask(stockKey, tradeSource) },
        initialTab = initialTab,
        // Closing the starting tab first closes an open search; the market is the app's root, so
        // closing it again leaves the app.
        onClose = {
            if (searchBarMode.value.isOpened) {
                // Only the search closes here; the back stack and the activity are left as they
                // are.
                searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
            } else {
                // With no activity found, the safe call makes this close do nothing.
                activity?.finish()
            }
        },
    )
}

/**
 * The search bar mode is read from the State at the moment back is clicked, so the mode current
 * then decides whether a suspended search is restored.
 */
internal fun quoteDetailContent(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    searchBarMode: State<SearchBarModeItem>,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    // The quote detail draws its own top bar.
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeTopBar = false) }

    val stockKey = backStackEntry.argument(RouteArgumentItem.STOCK_KEY)
    if (stockKey.isNullOrEmpty()) {
        // A missing or empty stock key cannot show a quote, so the entry removes itself from an
        // effect that runs once, rather than popping as a side effect during composition.
        LaunchedEffect(Unit) { navController.popBackStack() }
    } else {
        // Each callback carries the quote's key into the next route. News goes with STANDALONE
        // true and the QUOTE section by name, so the news route does not wait for a global region.
        // Both alert routes also get STANDALONE true.
        QuoteDetail(
            stockKey = stockKey,
            // A search suspended to open this quote comes back in the mode it had.
            onBackClick = {
                val mode = searchBarMode.value
                if (mode is SearchBarModeItem.Suspended) {
                    // The previous mode is restored before popping, so the screen below finds the
                    // search as it was; any mode other than Suspended is left untouched.
                    searchViewModel.updateSearchBarMode(mode.previousMode)
                }
                navController.popBackStack()
            },
            onQuoteClick = { quote -> navController.navigateToQuoteDetail(quote.key) },
            onNewsClick = { quote, news ->
                navController.navigateSafe(
                    RouteItem.NewsContent.routeWithParameters(
                        RouteArgumentItem.NEWS_ID to news.id,
                        RouteArgumentItem.STANDALONE to true,
                        RouteArgumentItem.QUOTE_NAME to quote.name,
                        RouteArgumentItem.SECTION to NewsSectionItem.QUOTE.name,
                    )
                )
            },
            onChartClick = { chartStockKey, period ->
                navController.navigateSafe(
                    RouteItem.FullscreenChart.routeWithParameters(
                        RouteArgumentItem.STOCK_KEY to chartStockKey,
                        RouteArgumentItem.PERIOD to period.name,
                    )
                )
            },
            onCreateNewsAlertClick = { quote ->
                navController.navigateSafe(
                    RouteItem.Market.Alerts.NewsAlerts.Create.routeWithParameters(
                        RouteArgumentItem.STOCK_KEY to quote.key,
                        RouteArgumentItem.STANDALONE to true,
                    )
                )
            },
            onCreatePriceAlertClick = { quote ->
                navController.navigateSafe(
                    RouteItem.Market.Alerts.PriceAlerts.Create.routeWithParameters(
                        RouteArgumentItem.STOCK_KEY to quote.key,
                        RouteArgumentItem.STANDALONE to true,
                    )
                )
            },
            onTradeClick = { quote -> navController.navigateToMask(quote.key, TradeSource.QUOTES_LIST) },
            onAllTransactionsClick = { quote ->
                navController.navigateSafe(
                    RouteItem.QuoteTransactions.routeWithParameters(RouteArgumentItem.STOCK_KEY to quote.key)
                )
            },
            onSearchClick = { quote, searchType ->
                navController.navigateSafe(
                    RouteItem.QuoteDetail.SearchMap.routeWithParameters(
                        RouteArgumentItem.STOCK_KEY to quote.key,
                        RouteArgumentItem.SEARCH_TYPE to searchType.name,
                        RouteArgumentItem.SYMBOL to quote.symbol,
                    )
                )
            },
        )
    }
}

/**
 * A missing symbol becomes the empty string, and a missing or unknown search type falls back to
 * SearchTypeItem.ALL. As a result, unlike the quote detail and the full-screen chart, this screen
 * never pops itself for bad arguments.
 */
internal fun searchMapContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeTopBar = false) }

    val symbol = backStackEntry.argument(RouteArgumentItem.SYMBOL).orEmpty()
    val searchType = backStackEntry.argument(RouteArgumentItem.SEARCH_TYPE)
        ?.let { name -> SearchTypeItem.entries.firstOrNull { it.name == name } }
        ?: SearchTypeItem.ALL

    SearchMap(
        symbol = symbol,
        searchType = searchType,
        onQuoteClick = { quote -> navController.navigateToQuoteDetail(quote.key) },
        onTradeClick = { quote -> navController.navigateToMask(quote.key, TradeSource.QUOTES_LIST) },
        onBackPress = { navController.popBackStack() },
    )
}

/**
 * standalone is true only for the exact string "true"; any other value, including a missing
 * argument, counts as false, and the app's top bar is then shown.
 */
internal fun newsAlertsCreateContent(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val standalone = backStackEntry.argument(RouteArgumentItem.STANDALONE) == true.toString()
    // A standalone screen draws its own title bar; otherwise the app's bar offers the way back.
    LaunchedEffect(standalone) {
        // Keyed on standalone, so the UI state is pushed again if that value changes while this
        // entry stays composed; the back button flag is true in both cases.
        uiStateViewModel.updateUiState(includeTopBar = !standalone, includeBackButtonInTopBar = true)
    }

    CreateNewsAlert(
        searchViewModel = searchViewModel,
        stockKey = backStackEntry.argument(RouteArgumentItem.STOCK_KEY),
        standalone = standalone,
        onAlertCreated = { navController.popBackStack() },
        onBackPressed = { navController.popBackStack() },
    )
}

/**
 * Argument handling matches the news alert creation: the same standalone test and a stock key that
 * may be null.
 */
internal fun priceAlertsCreateContent(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val standalone = backStackEntry.argument(RouteArgumentItem.STANDALONE) == true.toString()
    LaunchedEffect(standalone) {
        uiStateViewModel.updateUiState(includeTopBar = !standalone, includeBackButtonInTopBar = true)
    }

    // The route creates alerts only, so there is no alert to edit.
    CreatePriceAlert(
        alertId = null,
        searchViewModel = searchViewModel,
        stockKey = backStackEntry.argument(RouteArgumentItem.STOCK_KEY),
        standalone = standalone,
        onAlertCreated = { navController.popBackStack() },
        onBackPressed = { navController.popBackStack() },
    )
}

/**
 * A missing or unknown period falls back to PeriodItem.INTRADAY, but a missing stock key still
 * pops the screen.
 */
internal fun fullscreenChartContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    // The chart fills the screen and follows the device orientation.
    LaunchedEffect(Unit) {
        // This is the only destination in this file that also sets orientationMode, alongside
        // hiding both bars.
        uiStateViewModel.updateUiState(
            includeTopBar = false,
            includeBottomBar = false,
            orientationMode = OrientationModeItem.DEVICE_ORIENTATION,
        )
    }

    val stockKey = backStackEntry.argument(RouteArgumentItem.STOCK_KEY)
    val period = backStackEntry.argument(RouteArgumentItem.PERIOD)
        ?.let { name -> PeriodItem.entries.firstOrNull { it.name == name } }
        ?: PeriodItem.INTRADAY

    if (stockKey.isNullOrEmpty()) {
        // Both effects start when the entry is composed, so the full-screen UI state above is
        // still pushed before this pop runs.
        LaunchedEffect(Unit) { navController.popBackStack() }
    } else {
        // The settings route is opened without parameters, so ChartSettings receives neither this
        // stock key nor the period.
        FullscreenChart(
            stockKey = stockKey,
            period = period,
            onBackClick = { navController.popBackStack() },
            onSettingsClick = { navController.navigateSafe(RouteItem.ChartSettings.route) },
        )
    }
}

/**
 * Hides both bars without passing an orientation mode in this call, and back simply pops.
 */
internal fun chartSettingsContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeTopBar = false, includeBottomBar = false) }

    ChartSettings(onBackClick = { navController.popBackStack() })
}
