/*
 * Holds the shared list and article destinations of the news sections. The list turns a tap into
 * navigation to a content route that carries the article id as a route argument. The article
 * screen reads those arguments back from the current back stack entry. The region argument is
 * filled only for the GLOBAL section, so article screens of other sections get a null region.
 */
package com.mivetix.android.framework.news.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.news.content.presentation.NewsContent
import com.mivetix.android.framework.news.list.presentation.NewsList
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem

/**
 * List of a news section; a tapped item opens [contentRoute] with its id (and, for the global
 * news, the region shown).
 */
@Composable
internal fun NewsTabList(
    section: NewsSectionItem,
    contentRoute: RouteItem,
    onBackPressed: () -> Unit,
    navController: NavController,
) {
    // For any section other than GLOBAL, takeIf yields null for NEWS_REGION. For example,
    // MARKET_RUMORS passes only a usable NEWS_ID.
    NewsList(
        section = section,
        onNewsClick = { news, region ->
            navController.navigateSafe(
                contentRoute.routeWithParameters(
                    RouteArgumentItem.NEWS_ID to news.id,
                    RouteArgumentItem.NEWS_REGION to region.name.takeIf { section == NewsSectionItem.GLOBAL },
                )
            )
        },
        onBackPressed = onBackPressed,
    )
}

/**
 * Article of a news section, for the NEWS_ID (and NEWS_REGION) of the current destination; back
 * returns to the list.
 */
@Composable
internal fun NewsTabContent(
    section: NewsSectionItem,
    onQuoteClick: (String?) -> Unit,
    onTradeClick: (String?) -> Unit,
    navController: NavController,
) {
    // remember keyed on navController keeps the arguments of the entry that is current at first
    // composition, so later back stack changes do not swap the article.
    val arguments = remember(navController) { navController.currentBackStackEntry?.arguments }
    // The id travels as a string and must parse as an Int. A missing or non-numeric id such as
    // "abc" makes the composable return and draw nothing.
    val newsId = arguments?.getString(RouteArgumentItem.NEWS_ID.name)?.toIntOrNull() ?: return
    // An unknown region name maps to null instead of throwing, because firstOrNull is used rather
    // than valueOf.
    val region = arguments.getString(RouteArgumentItem.NEWS_REGION.name)
        ?.let { name -> NewsRegionItem.entries.firstOrNull { it.name == name } }

    // Back pops the article entry, so the list beneath it shows again.
    NewsContent(
        newsId = newsId,
        section = section,
        region = region,
        onQuoteClick = { onQuoteClick(it) },
        onTradeClick = { onTradeClick(it) },
        onBackPressed = { navController.popBackStack() },
    )
}
