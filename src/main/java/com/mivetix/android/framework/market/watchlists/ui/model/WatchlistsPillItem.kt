/*
 * Turns a watchlist pill entity into a pill that carries its label and its navigation route.
 */
package com.mivetix.android.framework.market.watchlists.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.market.watchlists.domain.model.WatchlistsPillEntity

enum class WatchlistsPillItem(
    @StringRes val labelRes: Int,
    val route: RouteItem,
) {
    FAVOURITES(R.string.sq_market_favourites, RouteItem.Market.Watchlists.Favorites),
    PERSONAL_LISTS(R.string.sq_market_personal_lists, RouteItem.Market.Watchlists.PersonalLists),
    PERSONAL_PAGES(R.string.sq_market_personal_pages, RouteItem.Market.Watchlists.PersonalPages),
    ;

    companion object {
        /**
         * Matches by constant name, so every entity constant needs a UI constant with the same
         * name. Otherwise valueOf throws IllegalArgumentException at run time.
         */
        fun fromEntity(entity: WatchlistsPillEntity): WatchlistsPillItem = valueOf(entity.name)
    }
}
