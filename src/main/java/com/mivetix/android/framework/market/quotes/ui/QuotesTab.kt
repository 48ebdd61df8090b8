/*
 * Shows the market quotes tab: a row of pills whose list comes from the view model, above a nested
 * navigation host holding five quote screens. Picking a pill navigates the tab's own nav
 * controller to that pill's route, and the host swaps in the matching screen. Each screen, when
 * composed, sets the shared UI state to device orientation and forwards the quote, trade and back
 * callbacks unchanged. The currencies screen also opens the rate calculator in a bottom sheet
 * through the same UI state view model.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.Pills
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.market.components.ui.ComponentsPill
import com.mivetix.android.framework.market.crypto.ui.CryptoPill
import com.mivetix.android.framework.market.currencies.ui.CurrenciesPill
import com.mivetix.android.framework.market.rateCalculator.ui.RateCalculator
import com.mivetix.android.framework.market.indices.ui.IndicesPill
import com.mivetix.android.framework.market.shares.ui.SharesPill
import org.koin.androidx.compose.koinViewModel

@Composable
fun QuotesTab(
    onQuoteClick: (String) -> Unit,
    uiStateViewModel: UiStateViewModel,
    modifier: Modifier = Modifier,
    model: QuotesTabViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onTradeClick: (String) -> Unit
) {

    // The controller is remembered for this tab only, so pill navigation stays inside the tab and
    // does not touch any outer navigation stack.
    val navController = rememberNavController()
    // The pill row is empty until the pills flow first emits, then it recomposes with that list.
    val pills = model.pills.collectAsState(initial = emptyList())

    Column(modifier = modifier) {
        // Pills and the nav host share one controller, which is what links a tapped pill to the
        // screen shown below it.
        Pills(
            pills = pills.value,
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            pillToStringMapper = { stringResource(id = it.labelRes) },
            onPillSelected = {
                if (it.route.route != navController.currentDestination?.route) {
                    // Runs only when the tapped pill's route differs from the current destination,
                    // so re-tapping the active pill does nothing; launchSingleTop also keeps a
                    // second copy of a destination from stacking on top of itself.
                    navController.navigateSafe(it.route.route) {
                        launchSingleTop = true
                    }
                }
            }
        )

        // The host starts on Shares, so that screen shows before any pill is tapped, whatever the
        // pills list contains.
        QuotesTabNavHost(
            modifier = Modifier.padding(
                start = SQTheme.spacings.baseline,
                top = SQTheme.spacings.small,
                end = SQTheme.spacings.baseline,
            ),
            navController = navController,
            startDestination = RouteItem.Market.Quotes.Shares,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
            onBackPressed = onBackPressed,
            uiStateViewModel = uiStateViewModel
        )
    }
}

@Composable
private fun QuotesTabNavHost(
    navController: NavHostController,
    startDestination: RouteItem,
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit
) {

    // Routes are passed as strings taken from RouteItem, and the pills' routes must match these
    // same strings for navigation to find a destination.
    NavHost(
        modifier = modifier,
        navController = navController,
        startDestination = startDestination.route,
    ) {
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        sqComposable(route = RouteItem.Market.Quotes.Components) {
            // This call sits in the destination's composable body, so it runs again on every
            // recomposition of this screen, not only on first entry.
            uiStateViewModel.updateUiState(
                orientationMode = OrientationModeItem.DEVICE_ORIENTATION
            )
            ComponentsPill(
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed
            )
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        sqComposable(route = RouteItem.Market.Quotes.Crypto) {
            uiStateViewModel.updateUiState(
                orientationMode = OrientationModeItem.DEVICE_ORIENTATION
            )
            CryptoPill(
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed
            )
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        sqComposable(route = RouteItem.Market.Quotes.Currencies) {
            // The scope is tied to this destination's composition and is cancelled when the screen
            // leaves composition, along with any bottom sheet work launched on it.
            val scope = rememberCoroutineScope()
            uiStateViewModel.updateUiState(
                orientationMode = OrientationModeItem.DEVICE_ORIENTATION
            )
            // Only this screen takes a rate calculator callback; it hands the scope and the
            // calculator content to the UI state view model, which shows the sheet.
            CurrenciesPill(
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed,
                onRateCalculatorClick = {
                    uiStateViewModel.showBottomSheetDialog(
                        coroutineScope = scope,
                        content = { RateCalculator() }
                    )
                }
            )
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        sqComposable(route = RouteItem.Market.Quotes.Indices) {
            uiStateViewModel.updateUiState(
                orientationMode = OrientationModeItem.DEVICE_ORIENTATION
            )
            IndicesPill(
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed
            )
        }

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        sqComposable(route = RouteItem.Market.Quotes.Shares) {
            // Shares, the start destination, sets the same orientation mode as the other four
            // screens.
            uiStateViewModel.updateUiState(
                orientationMode = OrientationModeItem.DEVICE_ORIENTATION
            )
            SharesPill(
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed
            )
        }
    }
}
