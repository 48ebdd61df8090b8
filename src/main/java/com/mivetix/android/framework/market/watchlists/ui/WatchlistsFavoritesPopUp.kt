/*
 * Navigation option that pops the back stack up to and including the Favorites watchlist route
 * before the new destination is pushed.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.NavOptionsBuilder
import com.mivetix.android.framework.common.ui.model.RouteItem

internal val WatchlistsFavoritesPopUp: NavOptionsBuilder.() -> Unit = {
    popUpTo(RouteItem.Market.Watchlists.Favorites.route, WatchlistsPopUpInclusive)
}
