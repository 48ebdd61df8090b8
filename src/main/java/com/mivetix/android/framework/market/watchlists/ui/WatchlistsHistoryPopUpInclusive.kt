/*
 * PopUpTo setting that removes the target route itself as well as the entries above it.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.navigation.PopUpToBuilder

internal val WatchlistsHistoryPopUpInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
