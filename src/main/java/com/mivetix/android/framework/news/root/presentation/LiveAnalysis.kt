/*
 * Defines the navigation destinations for the live analysis newsroom section, built on the shared
 * newsroom list and article composables.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem

@Composable
internal fun LiveAnalysisList(
    sharedViewModel: UiStateViewModel,
    onBackPressed: () -> Unit,
    navController: NavController,
) {
    // Tapped articles open on the LiveAnalysis content route with only their id.
    NewsroomTabList(NewsroomSectionItem.LIVE_ANALYSIS, RouteItem.Market.News.LiveAnalysis.Content, onBackPressed, navController)
}

/**
 * navController comes before the callbacks here, unlike the news content destinations, so callers
 * that pass arguments by position must keep this order.
 */
@Composable
internal fun LiveAnalysisContent(
    sharedViewModel: UiStateViewModel,
    navController: NavController,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
) {
    NewsroomTabContent(NewsroomSectionItem.LIVE_ANALYSIS, onQuoteClick, onTradeClick, navController)
}
