/*
 * Builds the composable bodies of the login and mobile level 3 destinations, each of which
 * refreshes the UI state once from a LaunchedEffect when it enters composition. The login body
 * picks BiometricsDialog only when the biometrics argument is exactly the string "true", so "True"
 * or a missing argument leads to LoginDialog. Every way out of the login body, whether success,
 * failure or cancel, ends in popBackStack.
 */
@file:JvmName("SQNavHostLoginContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.ui.BiometricsDialog
import com.mivetix.android.framework.login.ui.LoginDialog
import com.mivetix.android.framework.login.ui.MobileLevel3ActivatedDialog
import com.mivetix.android.framework.mobileLevel3.presentation.MobileLevel3
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.profile.ui.ProfileViewModel

// Destination contents of the login and mobile level 3 routes of the main graph. The login route
// works like the LOGIN and BIOMETRICS global actions of SQNavHost, but closes by popping itself.

internal fun loginContent(
    uiStateViewModel: UiStateViewModel,
    profileViewModel: ProfileViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState() }

    val needBiometricsAuthentication =
        backStackEntry.arguments?.getString(RouteArgumentItem.NEED_BIOMETRICS_AUTHENTICATION.name) == true.toString()

    if (needBiometricsAuthentication) {
        // A session waiting for biometric authentication is unlocked instead of logging in again.
        BiometricsDialog(
            onSessionStarted = { _, _ ->
                profileViewModel.logIn()
                navController.popBackStack()
            },
            onSessionFailedToStart = { navController.popBackStack() },
        )
    } else {
        // rememberSaveable keeps the flag across configuration changes, so after a successful
        // login that asked for the level 3 screen, the activated dialog is shown again rather than
        // LoginDialog.
        var showMobileLevel3ActivatedDialog by rememberSaveable { mutableStateOf(false) }
        if (showMobileLevel3ActivatedDialog) {
            // Dismissing the activated dialog is the last step of the level 3 path and closes the
            // route like every other exit.
            MobileLevel3ActivatedDialog(onDismiss = { navController.popBackStack() })
        } else {
            // LoginDialog gets the profile view model itself, whereas the biometric branch calls
            // profileViewModel.logIn() after the session starts and before popping.
            LoginDialog(
                profileViewModel = profileViewModel,
                onLoginSuccessful = { showL3Screen ->
                    if (showL3Screen) {
                        // The route is not popped yet; it is popped only when the activated dialog
                        // is dismissed.
                        showMobileLevel3ActivatedDialog = true
                    } else {
                        navController.popBackStack()
                    }
                },
                onLoginCancelled = { navController.popBackStack() },
            )
        }
    }
}

/**
 * Unlike the login body, this content never pops itself on success: it leaves only through
 * onBackClick or by navigating onward to manual activation or the transfer dialog.
 */
internal fun mobileLevel3RootContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    LaunchedEffect(Unit) { uiStateViewModel.updateUiState() }

    MobileLevel3(
        onManualActivation = { navController.navigateSafe(RouteItem.MobileLevel3.ManualActivation.route) },
        // The devices travel as JSON, which TransferDestination reads back.
        onTransfer = { devices ->
            navController.navigateSafe(
                RouteItem.MobileLevel3.TransferDialog.routeWithParameters(
                    RouteArgumentItem.MOBILE_LEVEL_3_DEVICES to Services.gson.toJson(devices)
                )
            )
        },
        onBackClick = { navController.popBackStack() },
    )
}
