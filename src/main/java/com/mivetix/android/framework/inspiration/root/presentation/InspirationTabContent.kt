/*
 * Adapts each inspiration screen to the nested nav host. Every destination except themes trading
 * first pushes its UI settings to the shared UiStateViewModel in a LaunchedEffect, then shows its
 * screen. The detail destinations read their arguments from the back stack entry. The promotions
 * list turns a click into navigation to the promotion detail, passing the id and title as route
 * arguments. JvmName gives these top-level functions the Java class name InspirationTabContent.
 */
@file:JvmName("InspirationTabContent")

package com.mivetix.android.framework.inspiration.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.advisory.root.presentation.AdvisoryTab
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation.PFPromotion
import com.mivetix.android.framework.inspiration.pfPromotions.list.presentation.PFPromotions
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.themesTrading.detail.presentation.ThemeTradingDetail
import com.mivetix.android.framework.themesTrading.list.presentation.ThemesTradingTab
import com.mivetix.android.framework.trendRadar.presentation.TrendRadarTab

// Destination contents of the inspiration tab's nested nav host. Trades started from these screens
// come from a list of quotes.

@Composable
internal fun themesTradingContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
) {
    // Unlike the other destinations, this one sets no UI state itself and passes the nav
    // controller and UiStateViewModel on to the tab.
    ThemesTradingTab(navController = navController, uiStateViewModel = uiStateViewModel)
}

@Composable
internal fun themeTradingDetailContent(
    backStackEntry: NavBackStackEntry,
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem, TradeSource) -> Unit,
) {
    // LaunchedEffect(Unit) runs once when the destination enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeBackButtonInTopBar = true) }
    // A missing theme id argument becomes an empty string rather than null.
    ThemeTradingDetail(
        themeId = backStackEntry.arguments?.getString(RouteArgumentItem.THEME_ID.name).orEmpty(),
        navController = navController,
        onQuoteClick = onQuoteClick,
        onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
    )
}

@Composable
internal fun investmentInspirationRootContent(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem, TradeSource) -> Unit,
) {
    // Only orientationMode is passed, set to DEVICE_ORIENTATION.
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(orientationMode = OrientationModeItem.DEVICE_ORIENTATION) }
    AdvisoryTab(
        onQuoteClick = onQuoteClick,
        onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
    )
}

@Composable
internal fun pfPromotionsRootContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
) {
    // Called without arguments, unlike the detail destinations, which ask for a back button.
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState() }
    // Only promotions without a discover URL reach this callback, since PFPromotions opens those
    // URLs itself; the others navigate to the detail route with their id and title.
    PFPromotions(
        onPromotionClick = { promotion ->
            navController.navigateSafe(
                RouteItem.Inspiration.PFPromotions.Detail.routeWithParameters(
                    RouteArgumentItem.PROMOTION_ID to promotion.id,
                    RouteArgumentItem.PROMOTION_TITLE to promotion.title,
                )
            )
        },
    )
}

@Composable
internal fun pfPromotionDetailContent(
    backStackEntry: NavBackStackEntry,
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem, TradeSource) -> Unit,
) {
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState(includeBackButtonInTopBar = true) }
    // The id arrives as a string route argument. A missing or non-numeric value falls back to 0;
    // for example, "abc" gives 0L. A missing title becomes an empty string.
    PFPromotion(
        promotionId = backStackEntry.arguments?.getString(RouteArgumentItem.PROMOTION_ID.name)?.toLongOrNull() ?: 0L,
        promotionTitle = backStackEntry.arguments?.getString(RouteArgumentItem.PROMOTION_TITLE.name).orEmpty(),
        onQuoteClick = onQuoteClick,
        onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
    )
}

@Composable
internal fun trendRadarContent(
    uiStateViewModel: UiStateViewModel,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem, TradeSource) -> Unit,
) {
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState() }
    TrendRadarTab(
        onQuoteClick = onQuoteClick,
        onTradeClick = { onTradeClick(it, TradeSource.QUOTES_LIST) },
    )
}
