/*
 * Navigates to the personal pages watchlist and pops any existing personal pages entry first, so
 * the new entry replaces the old one instead of stacking on top of it.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteItem

internal class WatchlistsPersonalPagesNavAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateSafe(
            route = RouteItem.Market.Watchlists.PersonalPages.route,
            builder = WatchlistsPersonalPagesOptions,
        )
    }
}
