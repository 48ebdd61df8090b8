/*
 * Holds the shared list and article destinations of the newsroom sections. They use the same route
 * handoff as the news tabs, but only the article id is passed. Here the id stays a string the
 * whole way, whereas the news tabs parse it as an Int.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.news.content.presentation.NewsroomContent
import com.mivetix.android.framework.news.list.presentation.NewsroomList
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem

/**
 * List of a newsroom section; a tapped item opens [contentRoute] with its id.
 */
@Composable
internal fun NewsroomTabList(
    section: NewsroomSectionItem,
    contentRoute: RouteItem,
    onBackPressed: () -> Unit,
    navController: NavController,
) {
    // A tap navigates to contentRoute with the article id as NEWS_ID; no region is attached.
    NewsroomList(
        section = section,
        onNewsClick = { news ->
            navController.navigateSafe(contentRoute.routeWithParameters(RouteArgumentItem.NEWS_ID to news.id))
        },
        onBackPressed = onBackPressed,
    )
}

/**
 * Article of a newsroom section, for the NEWS_ID of the current destination.
 */
@Composable
internal fun NewsroomTabContent(
    section: NewsroomSectionItem,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
    navController: NavController,
) {
    // The id is read once per NavController from the current entry. If it is absent, the
    // composable returns without drawing.
    val newsId = remember(navController) {
        navController.currentBackStackEntry?.arguments?.getString(RouteArgumentItem.NEWS_ID.name)
    } ?: return

    // NewsroomContent receives the NavController itself instead of a back callback, so back
    // handling is left to it.
    NewsroomContent(
        newsId = newsId,
        section = section,
        navController = navController,
        onQuoteClick = { onQuoteClick(it) },
        onTradeClick = { onTradeClick(it) },
    )
}
