/*
 * Defines the navigation destinations for the market rumors news section, built on the shared news
 * list and article composables.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem

@Composable
internal fun MarketRumorsList(
    sharedViewModel: UiStateViewModel,
    onBackPressed: () -> Unit,
    navController: NavController,
) {
    // This section is not GLOBAL, so its content route never gets a region argument.
    NewsTabList(NewsSectionItem.MARKET_RUMORS, RouteItem.Market.News.MarketRumors.Content, onBackPressed, navController)
}

@Composable
internal fun MarketRumorsContent(
    sharedViewModel: UiStateViewModel,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
    navController: NavController,
) {
    // The article is shown with a null region, because none was put into the route.
    NewsTabContent(NewsSectionItem.MARKET_RUMORS, onQuoteClick, onTradeClick, navController)
}
