/*
 * Builds the cryptocurrency part of the account screen: a titled card holding a row of pills that
 * switches between four nested destinations (balance, exchange, orders and transactions).
 * CryptocurrenciesTabPill gets the tab view model, hands the screen item to the tracker and shows
 * the last update time. It then creates one navigation controller that CryptocurrenciesTab and
 * CryptocurrenciesTabNavHost share. A pill selection goes two ways: the view model is told the new
 * index, and the controller navigates to that pill's route. Each destination receives the same
 * view model and back callback, and calls updateUiState on the shared UI state view model before
 * drawing its content.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.CryptocurrenciesBalancePill
import com.mivetix.android.framework.accountV2.cryptocurrencies.exchange.presentation.CryptocurrenciesExchangePill
import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.CryptocurrenciesOrdersPill
import com.mivetix.android.framework.accountV2.transactions.presentation.CryptocurrenciesTransactionsPill
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.LastUpdateTime
import com.mivetix.android.framework.common.ui.Pills
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

import org.koin.androidx.compose.koinViewModel

/**
 * The tab view model defaults to koinViewModel(), so callers can leave it out. The UI state view
 * model has no default and must always be passed in.
 */
@Composable
fun CryptocurrenciesTabPill(
    modifier: Modifier = Modifier,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    uiStateViewModel: UiStateViewModel,
    model: CryptocurrenciesTabViewModel = koinViewModel(),
) {
    // Passes the account cryptocurrencies screen item to the tracker before any layout is built.
    TrackerEffect(
        item = TrackerScreenItem.Account.Cryptocurrencies,
    )

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // collectAsState is called here without an initial value, which compiles only because
        // lastUpdateTrigger is a StateFlow, so its current value is used on the first frame.
        val lastUpdateTrigger by model.lastUpdateTrigger.collectAsState()
        LastUpdateTime(lastUpdateTrigger)

        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.xSmall),
            elevation = CardDefaults.noElevation()
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                ContainerTitle(
                    title = stringResource(R.string.sq_crypto_assets),
                    modifier = Modifier.padding(SQTheme.spacings.baseline),
                )

                // The controller is remembered across recompositions, so the nested back stack
                // survives. Sharing this one instance keeps the pill row and the NavHost working
                // on the same stack.
                val navController = rememberNavController()

                CryptocurrenciesTab(
                    navController = navController,
                    onQuoteClick = onQuoteClick,
                    onTradeClick = onTradeClick,
                    onBackPressed = onBackPressed,
                    cryptocurrenciesViewModel = model,
                    uiStateViewModel = uiStateViewModel,
                )
            }
        }
    }
}

/**
 * Takes the controller as a parameter instead of creating one, so the caller owns the nested
 * navigation state.
 */
@Composable
fun CryptocurrenciesTab(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    cryptocurrenciesViewModel: CryptocurrenciesTabViewModel,
    uiStateViewModel: UiStateViewModel,
) {
    // Both flows are collected with initial values. Until the view model emits, the pill row is
    // empty and the selected index is 0.
    val pills by cryptocurrenciesViewModel.pills.collectAsState(initial = listOf())
    val selectedPillIndex by cryptocurrenciesViewModel.selectedPillIndex.collectAsState(initial = 0)

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The highlighted pill always comes from selectedPillIndex. setSelectedPillIndex only
        // forwards the index to the view model, so the highlight moves once the view model emits
        // the new value.
        Pills(
            pills = pills,
            pillToStringMapper = { stringResource(it.labelRes) },
            onPillSelected = {
                // Skip navigation when the pill's route is already displayed
                if (it.route.route != navController.currentDestination?.route) {
                    // launchSingleTop stops a second copy of the destination being pushed when it
                    // is already on top. The route check above also skips the navigate call
                    // entirely in that case.
                    navController.navigate(route = it.route.route) {
                        launchSingleTop = true
                    }
                }
            },
            modifier = modifier.padding(bottom = SQTheme.spacings.xSmall),
            selectedPillIndex = selectedPillIndex,
            setSelectedPillIndex = {
                cryptocurrenciesViewModel.onPillSelected(it)
            }
        )

        CryptocurrenciesTabNavHost(
            navController = navController,
            cryptocurrenciesViewModel = cryptocurrenciesViewModel,
            onQuoteClick = onQuoteClick,
            onTradeClick = onTradeClick,
            onBackPressed = onBackPressed,
            uiStateViewModel = uiStateViewModel
        )
    }
}

/**
 * Hosts the four pill destinations on the controller that CryptocurrenciesTab received. The
 * balance route is the start destination, so it is shown before any pill is chosen.
 */
@Composable
fun CryptocurrenciesTabNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    cryptocurrenciesViewModel: CryptocurrenciesTabViewModel,
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = RouteItem.Account.Overview.Cryptocurrencies.Balance.route,
        modifier = modifier,
    ) {
        sqComposable(RouteItem.Account.Overview.Cryptocurrencies.Balance) {
            // This runs in the destination's composition, not in an effect, so it is called again
            // on every recomposition of this route. The bars stay as the enclosing account
            // destination set them: no top or bottom bar, with a back button.
            uiStateViewModel.updateUiState(false, true, false)
            CryptocurrenciesBalancePill(
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed,
                cryptocurrenciesViewModel = cryptocurrenciesViewModel
            )
        }

        sqComposable(RouteItem.Account.Overview.Cryptocurrencies.Exchange) {
            // Exchange is the only destination that passes an orientation mode, here
            // DEVICE_ORIENTATION. The other three take updateUiState's default for that argument.
            uiStateViewModel.updateUiState(false, true, false, orientationMode = OrientationModeItem.DEVICE_ORIENTATION)
            CryptocurrenciesExchangePill(
                cryptocurrenciesViewModel = cryptocurrenciesViewModel,
                onQuoteClick = onQuoteClick,
                onTradeClick = onTradeClick,
                onBackPressed = onBackPressed
            )
        }

        sqComposable(RouteItem.Account.Overview.Cryptocurrencies.Orders) {
            // Orders gets neither the quote nor the trade callback, only the view model and the
            // back action.
            uiStateViewModel.updateUiState(false, true, false)
            CryptocurrenciesOrdersPill(cryptocurrenciesViewModel = cryptocurrenciesViewModel, onBackPressed = onBackPressed)
        }

        sqComposable(RouteItem.Account.Overview.Cryptocurrencies.Transactions) {
            // Same UI state arguments as balance and orders.
            uiStateViewModel.updateUiState(false, true, false)
            // Transactions is the only destination that also receives the UI state view model
            // itself, so it can update that state on its own.
            CryptocurrenciesTransactionsPill(
                onQuoteClick = onQuoteClick,
                cryptocurrenciesViewModel = cryptocurrenciesViewModel,
                uiStateViewModel = uiStateViewModel,
                onBackPressed = onBackPressed
            )
        }
    }
}
