/*
 * Renders the consent management settings screen for a back stack entry and gives it a close
 * callback that pops the current destination, returning to the previous entry.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.consentManagement.presentation.ConsentManagementSettingsScreen

internal class ConsentManagementSettingsDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ConsentManagementSettingsScreen(
            onClose = ConsentManagementSettingsPopAction(navController = navController)
        )
    }
}
