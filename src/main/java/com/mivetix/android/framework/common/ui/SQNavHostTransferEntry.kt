/*
 * Composable content for the transfer destination: each time it is composed, it first resets the
 * shared UI state view model, then shows the start-transfer screen with its back and validation
 * callbacks wired to navigation actions.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.mobileLevel3.presentation.states.transfer.MobileLevel3StartTransfer

class SQNavHostTransferEntry(
    private val uiStateViewModel: UiStateViewModel,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Reset the UI state to its defaults before showing the transfer screen
        uiStateViewModel.updateUiState()
        // The back and validation callbacks each get their own pop action, both built on the same
        // navigation controller passed to this class.
        MobileLevel3StartTransfer(
            onBackClick = MobileLevel3PopToRootInclusiveAction(navController = navController),
            onValidated = MobileLevel3PopToRootAction(navController = navController)
        )
    }
}
