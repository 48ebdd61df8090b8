/*
 * Composable label mapper that resolves a pill item's string resource id to its text. It can only
 * be called from a composable context.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.market.watchlists.ui.model.WatchlistsPillItem

internal val WatchlistsPillLabel = @Composable { item: WatchlistsPillItem ->
    stringResource(id = item.labelRes)
}
