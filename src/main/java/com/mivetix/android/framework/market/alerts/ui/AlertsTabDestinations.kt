/*
 * Composable destinations that connect the alert screens to navigation. The list screens turn add
 * and edit clicks into NavController routes. The create and edit screens take their route argument
 * once through rememberArgument. Both create and edit pop the back stack when the alert is saved
 * and when back is pressed.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.search.main.presentation.SearchViewModel

/*
 * Destinations of the alerts tab. Arguments are read from the current back stack entry; a created
 * or edited alert returns to the list.
 */

@Composable
internal fun NewsAlertsList(
    uiState: UiStateViewModel,
    onBack: () -> Unit,
    onCreate: () -> Unit,
) {
    NewsAlertsPill(onAddClick = onCreate, onBackPressed = onBack)
}

/**
 * The stock key is optional, so the screen can open with no product chosen.
 */
@Composable
internal fun NewsAlertsCreate(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    navController: NavController,
) {
    // This is null when the route carries no stock key, and CreateNewsAlert then receives null.
    val stockKey = rememberArgument(navController, RouteArgumentItem.STOCK_KEY)
    CreateNewsAlert(
        searchViewModel = searchViewModel,
        stockKey = stockKey,
        onAlertCreated = { navController.popBackStack() },
        onBackPressed = { navController.popBackStack() },
    )
}

@Composable
internal fun PriceAlertsList(
    uiState: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onBack: () -> Unit,
    navController: NavController,
) {
    // The edit route carries the alert id as the PRICE_ALERT_ID parameter, which PriceAlertsEdit
    // reads back under the same argument name.
    PriceAlertsPill(
        onAddClick = { navController.navigateSafe(RouteItem.Market.Alerts.PriceAlerts.Create.route) },
        onEditClick = { alert ->
            navController.navigateSafe(
                RouteItem.Market.Alerts.PriceAlerts.Edit.routeWithParameters(RouteArgumentItem.PRICE_ALERT_ID to alert.alertId)
            )
        },
        onQuoteClick = onQuoteClick,
        onBackPressed = onBack,
    )
}

@Composable
internal fun PriceAlertsCreate(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    navController: NavController,
) {
    val stockKey = rememberArgument(navController, RouteArgumentItem.STOCK_KEY)
    // A null alertId puts CreatePriceAlert into creating a new alert rather than loading an
    // existing one.
    CreatePriceAlert(
        alertId = null,
        searchViewModel = searchViewModel,
        stockKey = stockKey,
        onAlertCreated = { navController.popBackStack() },
        onBackPressed = { navController.popBackStack() },
    )
}

@Composable
internal fun PriceAlertsEdit(
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    navController: NavController,
) {
    // A missing or non-numeric id, for example "abc", gives null from toLongOrNull, and the
    // composable returns without drawing anything.
    val alertId = rememberArgument(navController, RouteArgumentItem.PRICE_ALERT_ID)?.toLongOrNull() ?: return
    CreatePriceAlert(
        alertId = alertId,
        searchViewModel = searchViewModel,
        onAlertCreated = { navController.popBackStack() },
        onBackPressed = { navController.popBackStack() },
    )
}

/**
 * The argument is keyed on the controller, so it is read from the current back stack entry once
 * and not again on recomposition. It is looked up by the enum constant's name as a String.
 */
@Composable
private fun rememberArgument(navController: NavController, argument: RouteArgumentItem): String? =
    remember(navController) { navController.currentBackStackEntry?.arguments?.getString(argument.name) }
