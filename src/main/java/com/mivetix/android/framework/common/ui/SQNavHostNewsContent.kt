@file:JvmName("SQNavHostNewsContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.TradeSource
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.news.content.presentation.NewsContent
import com.mivetix.android.framework.news.list.presentation.NewsViewModel
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

// Destination content of the news article route of the main graph (opened from a quote, a push
// notification or an app link).

internal fun newsContentContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val arguments = backStackEntry.arguments
    val standalone = arguments?.getString(RouteArgumentItem.STANDALONE.name) == true.toString()
    // A standalone article draws its own title bar; otherwise the app's bar offers the way back.
    LaunchedEffect(standalone) {
        uiStateViewModel.updateUiState(includeTopBar = !standalone, includeBackButtonInTopBar = true)
    }

    val newsId = arguments?.getString(RouteArgumentItem.NEWS_ID.name)?.toIntOrNull()
    // The section arrives as the enum's name; an unknown or missing one counts as global news.
    val section = arguments?.getString(RouteArgumentItem.SECTION.name)
        ?.let { name -> NewsSectionItem.entries.firstOrNull { it.name == name } }
        ?: NewsSectionItem.GLOBAL
    // As in the news tab, global news are shown for the region chosen there (once it is known).
    val region = if (section == NewsSectionItem.GLOBAL) {
        koinViewModel<NewsViewModel> { parametersOf(section, null, 50) }.newsRegions.collectAsState(null).value?.selectedRegion
    } else null

    if (newsId == null) {
        LaunchedEffect(Unit) { navController.popBackStack() }
    } else if (section != NewsSectionItem.GLOBAL || region != null) {
        NewsContent(
            newsId = newsId,
            section = section,
            region = region,
            standalone = standalone,
            quoteName = arguments?.getString(RouteArgumentItem.QUOTE_NAME.name),
            onQuoteClick = { stockKey -> QuoteDetailNavigateAction(navController)(stockKey) },
            onTradeClick = { stockKey ->
                navController.navigateSafe(
                    RouteItem.Trading.Mask.routeWithParameters(
                        RouteArgumentItem.STOCK_KEY to stockKey,
                        RouteArgumentItem.TRADE_SOURCE to TradeSource.NEWS,
                    )
                )
            },
            onBackPressed = { navController.popBackStack() },
        )
    }
}
