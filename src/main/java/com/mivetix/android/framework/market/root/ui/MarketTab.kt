/*
 * Builds the market screen as a row of tabs above a navigation host with alerts, news, quotes and
 * watchlists pages. MarketTabViewModel supplies the tab settings. Picking a tab navigates a shared
 * NavHostController, and TabsUpdater reports the current destination back to the view model. A
 * back press from any page first returns to the start tab and only leaves the market screen when
 * it is already there. Quote and trade taps are passed up to the caller, and each trade tap is
 * tagged with the page it came from.
 */
package com.mivetix.android.framework.market.root.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.Tabs
import com.mivetix.android.framework.common.ui.TabsUpdater
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.TabsSettingItem
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.extension.navigateSave
import com.mivetix.android.framework.market.alerts.ui.AlertsTab
import com.mivetix.android.framework.market.quotes.ui.QuotesTab
import com.mivetix.android.framework.market.root.ui.model.MarketTabItem
import com.mivetix.android.framework.market.watchlists.ui.WatchlistsTab
import com.mivetix.android.framework.news.root.presentation.NewsTab
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun MarketTab(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    onQuoteClick: (quoteId: String) -> Unit,
    onTradeClick: (quoteId: String, source: TradeSource) -> Unit,
    initialTab: MarketTabItem? = null,
    modifier: Modifier = Modifier,
    viewModel: MarketTabViewModel = koinViewModel(),
    onClose: () -> Unit,
) {
    // Until the flow emits, the value is TabsSettingItem.empty(). Collection follows the
    // lifecycle, so it pauses while the screen is not started.
    val tabsSetting by viewModel.tabsSetting.collectAsStateWithLifecycle(TabsSettingItem.empty())
    // Nothing is shown until the tab settings have been loaded
    if (tabsSetting.defaultTabIndex == -1) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One controller is shared by TabsUpdater, Tabs and the host, so the tab row and the pages
        // always see the same back stack.
        val navController = rememberNavController()
        TabsUpdater(navController, viewModel::setCurrentDestination)
        Tabs(
            tabsSetting = tabsSetting,
            tabToStringMapper = { stringResource(it.labelRes) },
            onTabSelected = { navController.navigateSave(it.route) },
            modifier = Modifier.padding(top = SQTheme.spacings.small),
        )
        // The requested tab wins, otherwise the first configured tab is used. first() throws if
        // the settings list no tabs.
        val initialRouteItem = initialTab?.route ?: tabsSetting.tabs.first().route
        MarketTabNavHost(
            navController = navController,
            startDestination = initialRouteItem,
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            uiStateViewModel = uiStateViewModel,
            searchViewModel = searchViewModel,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
            onClose = {
                val currentRoute = navController.currentBackStackEntry?.destination?.route
                if (currentRoute != initialRouteItem.route) {
                    // The current entry's route string is compared with the start tab's. For
                    // example, if the screen started on Quotes and the user is on Watchlists, back
                    // moves to Quotes, and a second back reaches the caller's onClose.
                    navController.navigateSave(initialRouteItem)
                } else {
                    onClose()
                }
            },
        )
    }
}

/**
 * Maps each market route to its page, passing the shared view models and callbacks down, with
 * onClose serving as every page's back handler.
 */
@Composable
private fun MarketTabNavHost(
    navController: NavHostController,
    startDestination: RouteItem,
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    onQuoteClick: (quoteId: String) -> Unit,
    onTradeClick: (quoteId: String, source: TradeSource) -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier,
    ) {
        sqComposable(RouteItem.Market.Alerts.Root) {
            AlertsTab(
                uiStateViewModel = uiStateViewModel,
                searchViewModel = searchViewModel,
                onQuoteClick = onQuoteClick,
                onBackPressed = onClose,
            )
        }
        // Trades started from news are tagged TradeSource.NEWS.
        sqComposable(RouteItem.Market.News.Root) {
            // News may carry no quote; those taps lead nowhere.
            NewsTab(
                uiStateViewModel = uiStateViewModel,
                onQuoteClick = { quoteId -> quoteId?.let(onQuoteClick) },
                onTradeClick = { quoteId -> quoteId?.let { onTradeClick(it, TradeSource.NEWS) } },
                onBackPressed = onClose,
            )
        }
        // Quotes and Watchlists both tag their trades as QUOTES_LIST, so the caller cannot tell
        // these two pages apart by source.
        sqComposable(RouteItem.Market.Quotes.Root) {
            QuotesTab(
                onQuoteClick = onQuoteClick,
                uiStateViewModel = uiStateViewModel,
                onBackPressed = onClose,
                onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
            )
        }
        // Only Alerts and Watchlists receive the search view model.
        sqComposable(RouteItem.Market.Watchlists.Root) {
            WatchlistsTab(
                onQuoteClick = onQuoteClick,
                uiStateViewModel = uiStateViewModel,
                searchViewModel = searchViewModel,
                onBackPressed = onClose,
                onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
            )
        }
    }
}
