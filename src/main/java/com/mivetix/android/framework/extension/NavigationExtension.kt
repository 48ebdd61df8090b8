package com.mivetix.android.framework.extension

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.navigation.ModuleNavigation

/**
 * Navigates to a tab: the back stack is cut back to the graph's start, the state of the tab left
 * is saved and the state of the tab reached is restored, and a tab already shown is not added again.
 */
fun NavController.navigateSave(routeItem: RouteItem) {
    navigate(routeItem.route) {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Adds the destinations of [moduleNavigation] to this graph.
 */
fun NavGraphBuilder.register(moduleNavigation: ModuleNavigation, navController: NavController) {
    with(moduleNavigation) { addDestinations(navController) }
}
