/*
 * Factory for tab selection state: each call returns a new, independent MutableIntState that
 * starts at index 0.
 */
package com.mivetix.android.framework.market.watchlists.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal val WatchlistsTabIndexState: () -> MutableIntState = { mutableIntStateOf(0) }
