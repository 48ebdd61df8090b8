/*
 * Refreshes the shared UI state, then renders the manual activation screen with two callbacks.
 * Validation pops back to the mobile level 3 root and keeps it, while back also pops the root
 * itself.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.mobileLevel3.presentation.states.manual.MobileLevel3ManualActivation

internal class ManualActivationDestination(
    private val uiStateViewModel: UiStateViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Called with no arguments, so every parameter of the update takes its default value.
        uiStateViewModel.updateUiState()

        MobileLevel3ManualActivation(
            onValidated = ManualPopToRootAction(navController = navController),
            onBackClick = ManualPopToRootInclusiveAction(navController = navController)
        )
    }
}
