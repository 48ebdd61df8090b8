package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.mivetix.android.framework.accountV2.assets.presentation.AssetsTab
import com.mivetix.android.framework.accountV2.assets.presentation.model.AssetItem
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

/**
 * Destination content for the assets tab. It takes the outer navigation controller so its back and
 * documents actions act on the outer graph.
 */
internal class AssetsTabContent(
    private val uiStateViewModel: UiStateViewModel,
    private val onAssetClick: (AssetItem.Asset) -> Unit,
    private val onTradeClick: (String, TradeSource) -> Unit,
    private val onQuoteClick: (String) -> Unit,
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        // The assets tab gets its own nested controller; the actions navigate on the outer one
        val navController = rememberNavController()
        // Back and documents use this.navController, the outer controller. The bare name inside this
        // method is the nested one.
        AssetsTab(
            navController = navController,
            uiStateViewModel = uiStateViewModel,
            onAssetClick = onAssetClick,
            onTradeClick = onTradeClick,
            onQuoteClick = onQuoteClick,
            onClose = PopBackStackAction(this.navController),
            onViewDocumentsClick = documentsNavigation(this.navController)
        )
    }
}
