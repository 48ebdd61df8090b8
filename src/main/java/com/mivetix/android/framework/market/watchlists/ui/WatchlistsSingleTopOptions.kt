/*
 * Navigation option that reuses the destination already on top of the back stack instead of
 * pushing a duplicate.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.NavOptionsBuilder

internal val WatchlistsSingleTopOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
