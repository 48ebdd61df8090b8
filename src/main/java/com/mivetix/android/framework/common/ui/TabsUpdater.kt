package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Reports every destination change of the tabs' nav controller, including the current one when
 * the listener is added, so the selected tab follows back presses and deep links.
 */
@Composable
fun TabsUpdater(
    navController: NavController,
    onCurrentDestinationUpdate: (NavDestination) -> Unit,
) {
    val onUpdate by rememberUpdatedState(onCurrentDestinationUpdate)
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ -> onUpdate(destination) }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}
