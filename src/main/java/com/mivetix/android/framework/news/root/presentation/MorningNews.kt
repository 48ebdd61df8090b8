/*
 * Defines the navigation destinations for the morning news newsroom section, built on the shared
 * newsroom list and article composables.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem

@Composable
internal fun MorningNewsList(
    sharedViewModel: UiStateViewModel,
    onBackPressed: () -> Unit,
    navController: NavController,
) {
    // Tapped previews open on the MorningNews content route with only their id.
    NewsroomTabList(NewsroomSectionItem.MORNING_NEWS, RouteItem.Market.News.MorningNews.Content, onBackPressed, navController)
}

/**
 * navController comes before the callbacks here, matching LiveAnalysisContent but not the news
 * content destinations.
 */
@Composable
internal fun MorningNewsContent(
    sharedViewModel: UiStateViewModel,
    navController: NavController,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
) {
    NewsroomTabContent(NewsroomSectionItem.MORNING_NEWS, onQuoteClick, onTradeClick, navController)
}
