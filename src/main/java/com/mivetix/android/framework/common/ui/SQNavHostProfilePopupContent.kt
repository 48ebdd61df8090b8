/*
 * Builds the profile popup destination and connects each of its callbacks to navigation or view
 * model work. Item selections go through a selection action built around an external link action,
 * which reports failures to a bug report action. Login opens the login route with a biometrics
 * flag. Logout calls the login view model and then resets navigation. Close pops the popup.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import com.mivetix.android.framework.profile.ui.ProfilePopup

@Composable
internal fun SQNavHostProfilePopupContent(
    it: NavBackStackEntry,
    uiStateViewModel: UiStateViewModel,
    bugReportViewModel: BugReportViewModel,
    navController: NavHostController,
    loginViewModel: LoginViewModel,
) {
    // This call sits in the composable body rather than in an effect, so it runs on every
    // recomposition of this destination, not once.
    uiStateViewModel.updateUiState()
    // The context and URI handler are read from the composition here so the external link action
    // has both when an item needs a link opened.
    val context = LocalContext.current
    val handler = LocalUriHandler.current
    ProfilePopup(
        onCloseClick = { navController.popBackStack() },
        onItemClick = SQNavHostProfileSelectionAction(
            navController = navController,
            onExternalLink = SQNavHostExternalLinkAction(
                context = context,
                uriHandler = handler,
                onError = SQNavHostBugReportAction(bugReportViewModel),
            ),
        ),
        // A session waiting for biometric authentication is unlocked rather than logged in again.
        onLoginClick = { needBiometricAuthentication ->
            navController.navigateSafe(
                RouteItem.Login.routeWithParameters(
                    RouteArgumentItem.NEED_BIOMETRICS_AUTHENTICATION to needBiometricAuthentication
                )
            )
        },
        onLogoutClick = { logoutType: LogoutTypeItem ->
            loginViewModel.logoutUser(logoutType)
            // Leave the profile flow and clear the back stack after logging out
            navController.navigateSafe(FALLBACK_ROUTE) {
                // Popping up to destination id 0, inclusive, empties the back stack, so pressing
                // back after logout cannot return to the profile popup.
                popUpTo(0) { inclusive = true }
            }
        },
        onGlobalCommunicationsClick = { navController.navigateSafe(RouteItem.Profile.GlobalCommunications.route) },
    )
}
