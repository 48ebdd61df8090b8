/*
 * Shows the assets tab as a row of pills above a nested navigation host that switches between the
 * positions and lending destinations. The pill list and the selected index come from
 * AssetsTabViewModel flows. The same NavHostController drives both the pill navigation and the
 * inner host. Each destination updates the shared UiStateViewModel when it is composed, then hands
 * its clicks back to the caller's callbacks.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.activity.compose.BackHandler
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
import androidx.navigation.compose.NavHost
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.accountV2.lending.presentation.LendingPill
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.Pills
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.sqComposable
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun AssetsTab(
    navController: NavHostController,
    uiStateViewModel: UiStateViewModel,
    modifier: Modifier = Modifier,
    model: AssetsTabViewModel = koinViewModel(),
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (assetKey: String, source: TradeSource) -> Unit,
    onQuoteClick: (assetKey: String) -> Unit,
    onViewDocumentsClick: () -> Unit,
    onClose: () -> Unit,
) {
    // While this composable is in the composition, a system back press calls onClose.
    BackHandler { onClose() }

    // Until the flows emit, the pills start as an empty list and the selected index starts at 0.
    val pills by model.pills.collectAsState(listOf())
    val selectedPillIndex by model.selectedPillIndex.collectAsState(0)

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Selection state lives in the view model through setSelectedPillIndex, while
        // onPillSelected only drives the inner NavHost, so the two are updated separately.
        Pills(
            pills = pills,
            pillToStringMapper = { stringResource(it.labelRes) },
            onPillSelected = {
                if (it.route.route != navController.currentDestination?.route) {
                    // Navigation is skipped when the tapped pill's route is already the current
                    // destination. launchSingleTop also keeps a repeat tap from stacking a second
                    // copy of the same destination.
                    navController.navigateSafe(it.route.route) {
                        launchSingleTop = true
                    }
                }
            },
            selectedPillIndex = selectedPillIndex,
            setSelectedPillIndex = {
                model.onPillSelected(it)
            },
        )
        // This host receives the same navController used by the pills above, so a pill tap changes
        // which destination it shows.
        AssetsTabNavHost(
            controller = navController,
            model = uiStateViewModel,
            modifier = Modifier.padding(top = SQTheme.spacings.small),
            onAssetClick = onAssetClick,
            onTradeClick = onTradeClick,
            onQuoteClick = onQuoteClick,
            onViewDocumentsClick = onViewDocumentsClick,
            onClose = onClose,
        )
    }
}

@Composable
private fun AssetsTabNavHost(
    controller: NavHostController,
    model: UiStateViewModel,
    modifier: Modifier = Modifier,
    onAssetClick: (AssetItem.Asset) -> Unit,
    onTradeClick: (assetKey: String, source: TradeSource) -> Unit,
    onQuoteClick: (assetKey: String) -> Unit,
    onViewDocumentsClick: () -> Unit,
    onClose: () -> Unit,
) {
    // Positions is the start destination, so it is what shows before any pill is tapped.
    NavHost(
        navController = controller,
        modifier = modifier,
        startDestination = RouteItem.Account.Overview.Assets.Positions.route,
    ) {
        sqComposable(RouteItem.Account.Overview.Assets.Positions) {
            // This runs on every composition of the destination, not once. Positions explicitly
            // requests device orientation.
            model.updateUiState(includeBottomBar = true, orientationMode = OrientationModeItem.DEVICE_ORIENTATION)
            AssetsPill(
                onAssetClick = onAssetClick,
                onTradeClick = {
                    onTradeClick(it.stockKey, TradeSource.ASSETS)
                },
                onClose = onClose,
            )
        }
        sqComposable(RouteItem.Account.Overview.Assets.Lending) {
            // Lending passes no orientationMode, so whatever updateUiState uses by default applies
            // here, not the positions setting.
            model.updateUiState(includeBottomBar = true)
            LendingPill(
                onQuoteClick = onQuoteClick,
                onTradeClick = { asset -> onTradeClick(asset, TradeSource.ASSETS) },
                onViewDocumentsClick = onViewDocumentsClick,
                onClose = onClose,
            )
        }
    }
}
