package com.mivetix.android.framework.extension

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.mivetix.android.framework.common.ui.model.RouteItem

/**
 * Index of the tab whose route is this destination or one of its parents; [defaultIndex] when
 * there is no destination or no tab matches.
 */
fun NavDestination?.getDefaultIndex(tabs: List<RouteItem>, defaultIndex: Int): Int {
    val destination = this ?: return defaultIndex
    val index = tabs.indexOfFirst { tab -> destination.hierarchy.any { it.route == tab.route } }
    return if (index == -1) defaultIndex else index
}
