/*
 * Daily top news tab screens. The list and the content delegate to the shared news tab composables
 * with the DAILY_TOP_NEWS section.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem

@Composable
internal fun DailyTopNewsList(
    sharedViewModel: UiStateViewModel,
    onBackPressed: () -> Unit,
    navController: NavController,
) {
    // DAILY_TOP_NEWS allows only one chosen language, so picking a language in this list's menu
    // replaces the choice instead of adding to it.
    NewsTabList(NewsSectionItem.DAILY_TOP_NEWS, RouteItem.Market.News.DailyTopNews.Content, onBackPressed, navController)
}

@Composable
internal fun DailyTopNewsContent(
    sharedViewModel: UiStateViewModel,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
    navController: NavController,
) {
    NewsTabContent(NewsSectionItem.DAILY_TOP_NEWS, onQuoteClick, onTradeClick, navController)
}
