@file:JvmName("SQNavHostProfileContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.regulatoryAuthority.presentation.RegulatoryAuthorityEntityScreen
import com.mivetix.android.framework.regulatoryAuthority.presentation.RegulatoryAuthorityViewModel
import com.mivetix.android.framework.regulatoryAuthority.presentation.model.RegulatoryAuthorityItem
import com.mivetix.android.framework.switchAccount.presentation.SwitchAccountDialog
import com.mivetix.android.framework.switchTheme.presentation.SwitchThemeDialog
import com.mivetix.android.framework.termsAndConditions.presentation.TermsAndConditionsDialog
import com.mivetix.android.framework.whatsNew.presentation.WhatsNewDialog
import org.koin.androidx.compose.koinViewModel

// Destination contents of the profile dialogs of the main graph, several of which are also start
// gates (regulatory entity, terms and conditions, what's new). Once a gate is passed, the start
// route that SQFrameworkViewModel emits moves on to the next one.

/**
 * Pops this destination, unless it is the only one: a start gate is replaced by the next start
 * route instead, and popping it would leave the host empty until then.
 */
private fun NavHostController.popUnlessStart() {
    if (previousBackStackEntry != null) {
        popBackStack()
    }
}

internal fun regulatoryAuthorityEntityContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val regulatoryAuthorityViewModel: RegulatoryAuthorityViewModel = koinViewModel()
    // The entity arrives as the enum's name.
    val regulatoryAuthority = backStackEntry.arguments?.getString(RouteArgumentItem.REGULATORY_AUTHORITY.name)
        ?.let { name -> RegulatoryAuthorityItem.entries.firstOrNull { it.name == name } }

    if (regulatoryAuthority == null) {
        LaunchedEffect(Unit) { navController.popBackStack() }
    } else {
        RegulatoryAuthorityEntityScreen(
            regulatoryAuthority = regulatoryAuthority,
            regulatoryAuthorityViewModel = regulatoryAuthorityViewModel,
            onBackClick = { navController.popBackStack() },
            // Entering keeps the chosen entity and leaves the entity choice altogether.
            onEnterClick = {
                regulatoryAuthorityViewModel.setRegulatoryAuthority(regulatoryAuthority)
                navController.popBackStack(RouteItem.Profile.RegulatoryAuthority.Root.route, inclusive = false)
                navController.popUnlessStart()
            },
        )
    }
}

internal fun switchAccountContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    SwitchAccountDialog(
        onPortfolioClick = { navController.popBackStack() },
        onCloseClick = { navController.popBackStack() },
    )
}

internal fun switchThemeContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    SwitchThemeDialog(onCloseClick = { navController.popBackStack() })
}

internal fun termsAndConditionsContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    val activity = LocalContext.current.findActivity()
    TermsAndConditionsDialog(
        // Declined terms leave the app, which cannot be used without them.
        onClose = { accepted ->
            if (accepted) {
                navController.popUnlessStart()
            } else {
                activity?.finish()
            }
        },
    )
}

internal fun whatsNewContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    WhatsNewDialog(onDismissRequested = { navController.popUnlessStart() })
}
