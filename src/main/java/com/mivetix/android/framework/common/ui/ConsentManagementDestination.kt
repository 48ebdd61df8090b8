/*
 * Renders the consent management screen for a back stack entry and wires its tracking-click
 * callback to an action that pops the current destination off the back stack.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.consentManagement.presentation.ConsentManagementScreen

internal class ConsentManagementDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ConsentManagementScreen(
            onConsentTrackingClick = ConsentManagementPopAction(navController = navController)
        )
    }
}
