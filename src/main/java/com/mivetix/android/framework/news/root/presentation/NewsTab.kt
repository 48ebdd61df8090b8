/*
 * Shows the news tab: a row of pills above a nested navigation host that switches between news
 * categories. Pill labels come from each item's string resource, and the pill list is collected
 * from the view model as a flow. Selecting a pill moves the tab's own nav controller to that
 * pill's route. The same controller is passed into every list and detail screen, so they also
 * navigate inside this host. The shared UI-state view model and the quote, trade and back
 * callbacks pass through unchanged to the screens.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.Pills
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.sqRestrictedComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.news.root.presentation.model.NewsPillItem
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to one resolved by Koin, so callers pass it only to supply a different
 * instance.
 */
@Composable
fun NewsTab(
    uiStateViewModel: UiStateViewModel,
    modifier: Modifier = Modifier,
    model: NewsTabViewModel = koinViewModel(),
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
    onBackPressed: () -> Unit,
) {
    // The controller is created here, so the tab keeps a back stack separate from whatever
    // controller hosts NewsTab. The same instance must reach both Pills and NewsTabNavHost, or
    // pill taps would not change the screen that is shown.
    val tabNavController = rememberNavController()
    // The flow starts as an empty list, so Pills is first drawn with no items until the flow
    // emits.
    val pills by model.pills.collectAsState(initial = emptyList())

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Pills(
            pills = pills,
            pillToStringMapper = { item: NewsPillItem -> stringResource(item.labelRes) },
            onPillSelected = { item ->
                // Only navigate when the selected pill is not already the current destination
                if (item.route.route != tabNavController.currentDestination?.route) {
                    // launchSingleTop stops a repeat navigation from stacking a second copy of a
                    // destination that is already on top.
                    tabNavController.navigateSafe(item.route.route) { launchSingleTop = true }
                }
            },
            modifier = Modifier.padding(top = SQTheme.spacings.small),
        )

        // The tab always opens on the live analysis list. This start route is fixed here and is
        // not taken from the pills.
        NewsTabNavHost(
            tabNavController,
            RouteItem.Market.News.LiveAnalysis.List,
            uiStateViewModel,
            onQuoteClick,
            onTradeClick,
            onBackPressed,
            Modifier.padding(top = SQTheme.spacings.small),
        )
    }
}

/**
 * Registers two routes per category: a Content route that declares a string "NEWS_ID" argument and
 * a List route with no arguments. List screens receive onBackPressed, Content screens receive the
 * quote and trade callbacks, and both receive navController so they can move within this graph.
 */
@Composable
private fun NewsTabNavHost(
    navController: NavHostController,
    startDestination: RouteItem,
    sharedViewModel: UiStateViewModel,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier,
    ) {
        // Agenda
        sqComposable(
            route = RouteItem.Market.News.Agenda.Content,
            arguments = listOf(navArgument("NEWS_ID") { type = NavType.StringType }),
        ) {
            // Content screens take their arguments in different orders. Here navController comes
            // last, while the live analysis and morning news screens take it second.
            AgendaContent(
                sharedViewModel,
                onQuoteClick,
                onTradeClick,
                navController,
            )
        }
        sqComposable(
            RouteItem.Market.News.Agenda.List,
        ) {
            AgendaList(sharedViewModel, onBackPressed, navController)
        }

        // Daily top news
        sqComposable(
            route = RouteItem.Market.News.DailyTopNews.Content,
            arguments = listOf(navArgument("NEWS_ID") { type = NavType.StringType }),
        ) {
            DailyTopNewsContent(
                sharedViewModel,
                onQuoteClick,
                onTradeClick,
                navController,
            )
        }
        sqComposable(RouteItem.Market.News.DailyTopNews.List) {
            DailyTopNewsList(sharedViewModel, onBackPressed, navController)
        }

        // Global news
        sqComposable(
            route = RouteItem.Market.News.GlobalNews.Content,
            arguments =
            listOf(
                navArgument("NEWS_ID") { type = NavType.StringType },
                navArgument("NEWS_REGION") { type = NavType.StringType },
            ),
        ) {
            // Global news declares "NEWS_REGION" as a second string argument besides "NEWS_ID",
            // unlike every other Content route.
            GlobalNewsContent(
                sharedViewModel,
                onQuoteClick,
                onTradeClick,
                navController,
            )
        }
        sqComposable(RouteItem.Market.News.GlobalNews.List) {
            GlobalNewsList(sharedViewModel, onBackPressed, navController)
        }

        // Live analysis
        sqComposable(
            route = RouteItem.Market.News.LiveAnalysis.Content,
            arguments = listOf(navArgument("NEWS_ID") { type = NavType.StringType }),
        ) {
            // navController is passed before the callbacks here, matching the morning news screen
            // below.
            LiveAnalysisContent(
                sharedViewModel,
                navController,
                onQuoteClick,
                onTradeClick,
            )
        }
        sqComposable(RouteItem.Market.News.LiveAnalysis.List) {
            LiveAnalysisList(sharedViewModel, onBackPressed, navController)
        }

        // Market rumors
        sqRestrictedComposable(
            route = RouteItem.Market.News.MarketRumors.Content,
            arguments = listOf(navArgument("NEWS_ID") { type = NavType.StringType }),
        ) {
            // This route and the market rumors list below are the only two registered through
            // sqRestrictedComposable rather than sqComposable.
            MarketRumorsContent(
                sharedViewModel,
                onQuoteClick,
                onTradeClick,
                navController,
            )
        }
        sqRestrictedComposable(RouteItem.Market.News.MarketRumors.List) {
            MarketRumorsList(sharedViewModel, onBackPressed, navController)
        }

        // Morning news
        sqComposable(
            route = RouteItem.Market.News.MorningNews.Content,
            arguments = listOf(navArgument("NEWS_ID") { type = NavType.StringType }),
        ) {
            MorningNewsContent(
                sharedViewModel,
                navController,
                onQuoteClick,
                onTradeClick,
            )
        }
        sqComposable(RouteItem.Market.News.MorningNews.List) {
            MorningNewsList(sharedViewModel, onBackPressed, navController)
        }
    }
}
