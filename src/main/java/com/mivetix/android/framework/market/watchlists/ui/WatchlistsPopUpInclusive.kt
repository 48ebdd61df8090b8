/*
 * PopUpTo setting that also removes the destination named in popUpTo; the Favorites pop-up uses
 * it.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.PopUpToBuilder

internal val WatchlistsPopUpInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
