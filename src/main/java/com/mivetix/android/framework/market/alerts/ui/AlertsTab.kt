/*
 * Builds the alerts tab as a row of pills above a nested navigation host that switches between
 * news-alert and price-alert screens. AlertsTab creates the NavController and passes it to
 * AlertsTabNavHost, so pill taps and the screens' own navigation work on one back stack. The pills
 * come from the view model's flow. The same UiStateViewModel and SearchViewModel instances are
 * handed unchanged to each destination.
 */
package com.mivetix.android.framework.market.alerts.ui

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
import com.mivetix.android.framework.common.ui.sqRestrictedComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun AlertsTab(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    model: AlertsTabViewModel = koinViewModel(),
    onQuoteClick: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    // The controller is remembered across recompositions, so the tab keeps its back stack while it
    // stays composed; it is a new controller, separate from any enclosing one.
    val navController = rememberNavController()
    // With an empty initial list, the pill row renders with no pills until the flow first emits.
    val pills by model.pills.collectAsState(initial = emptyList())
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Pills(
            pills = pills,
            pillToStringMapper = { stringResource(it.labelRes) },
            onPillSelected = {
                if (navController.currentDestination?.route != it.route.route) {
                    navController.navigateSafe(it.route.route) {
                        // launchSingleTop keeps a second copy of a destination from being pushed
                        // when that destination is already on top of the stack.
                        launchSingleTop = true
                    }
                }
            },
            modifier = Modifier.padding(top = SQTheme.spacings.small)
        )
        // The price-alerts list is the start destination, so that screen shows first whatever
        // pills have loaded.
        AlertsTabNavHost(
            navController = navController,
            startDestination = RouteItem.Market.Alerts.PriceAlerts.List,
            uiStateViewModel = uiStateViewModel,
            searchViewModel = searchViewModel,
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            onQuoteClick = onQuoteClick,
            onBackPressed = onBackPressed
        )
    }
}

@Composable
private fun AlertsTabNavHost(
    navController: NavHostController,
    startDestination: RouteItem,
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    onQuoteClick: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier
    ) {
        /**
         * ` News Alerts
         */
        sqRestrictedComposable(
            route = RouteItem.Market.Alerts.NewsAlerts.List,
            onBackOnRestrictedMessage = onBackPressed
        ) {
            // onCreate navigates to the create route without supplying a STOCK_KEY value.
            NewsAlertsList(
                uiState = uiStateViewModel,
                onBack = onBackPressed,
                onCreate = {
                    navController.navigateSafe(route = RouteItem.Market.Alerts.NewsAlerts.Create.route)
                }
            )
        }
        // Only the two list destinations pass onBackPressed as onBackOnRestrictedMessage; the
        // create and edit destinations leave it unset.
        sqRestrictedComposable(
            route = RouteItem.Market.Alerts.NewsAlerts.Create,
            arguments = listOf(navArgument("STOCK_KEY") { type = NavType.StringType }),
        ) {
            // The create screen receives navController itself, so it performs its own navigation
            // on this tab's back stack.
            NewsAlertsCreate(uiStateViewModel, searchViewModel, navController)
        }
        /**
         * ` Price Alerts
         */
        sqRestrictedComposable(
            route = RouteItem.Market.Alerts.PriceAlerts.List,
            onBackOnRestrictedMessage = onBackPressed
        ) {
            PriceAlertsList(
                uiState = uiStateViewModel,
                onQuoteClick = onQuoteClick,
                onBack = onBackPressed,
                navController = navController
            )
        }
        sqRestrictedComposable(
            route = RouteItem.Market.Alerts.PriceAlerts.Create,
            arguments = listOf(navArgument("STOCK_KEY") { type = NavType.StringType }),
        ) {
            PriceAlertsCreate(uiStateViewModel, searchViewModel, navController)
        }
        // The edit route declares a string PRICE_ALERT_ID argument, which callers must put in the
        // route when navigating here.
        sqRestrictedComposable(
            route = RouteItem.Market.Alerts.PriceAlerts.Edit,
            arguments = listOf(navArgument("PRICE_ALERT_ID") { type = NavType.StringType }),
        ) {
            PriceAlertsEdit(uiStateViewModel, searchViewModel, navController)
        }
    }
}
