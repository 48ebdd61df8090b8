/*
 * Options for personal pages navigation: pop back to and including the personal pages route, so
 * the new entry takes the old one's place.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.NavOptionsBuilder
import com.mivetix.android.framework.common.ui.model.RouteItem

internal val WatchlistsPersonalPagesOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(RouteItem.Market.Watchlists.PersonalPages.route, WatchlistsHistoryPopUpInclusive)
}
