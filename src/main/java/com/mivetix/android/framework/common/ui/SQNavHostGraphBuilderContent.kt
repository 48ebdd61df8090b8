/*
 * Makes the content lambdas that the main graph registers for its simpler destinations. Each
 * factory takes the view models and NavHostController it needs and returns a composable that
 * receives the NavBackStackEntry. Some factories build their destination object before returning,
 * so the lambda only captures and calls it. The rest call a screen function directly on every
 * composition.
 */
@file:JvmName("SQNavHostGraphBuilderContent")

package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.regulatoryAuthority.presentation.RegulatoryAuthorityScreen
import com.mivetix.android.framework.search.main.presentation.SearchViewModel

// Destination contents of the main graph that only hand over to the screen entries beside this
// file. Each is built once, when SQNavHostGraphBuilder registers its destination.

internal fun historyContent(
    searchViewModel: SearchViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { SQNavHostSearchHistoryContent(it, searchViewModel, navController) }

internal fun transferDialogContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit {
    // Built outside the returned lambda, so this single TransferDestination is captured and reused
    // for every composition and every back stack entry of this route, instead of being made again
    // on recomposition.
    val destination = TransferDestination(uiStateViewModel, navController)
    return { destination(it) }
}

internal fun manualActivationContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit {
    // Same capture as the transfer dialog: one ManualActivationDestination per call of this
    // factory.
    val destination = ManualActivationDestination(uiStateViewModel, navController)
    return { destination(it) }
}

internal fun startTransferContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit {
    val entry = SQNavHostTransferEntry(uiStateViewModel, navController)
    return { entry(it) }
}

internal fun accountContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
    loginViewModel: LoginViewModel,
): @Composable (NavBackStackEntry) -> Unit {
    // AccountTabContent is likewise built once and holds the login view model alongside the UI
    // state view model and the controller.
    val content = AccountTabContent(uiStateViewModel, navController, loginViewModel)
    return { content(it) }
}

/**
 * Nothing is built ahead here: the profile popup function is called with the entry and all four
 * dependencies on each composition.
 */
internal fun profileContent(
    uiStateViewModel: UiStateViewModel,
    bugReportViewModel: BugReportViewModel,
    navController: NavHostController,
    loginViewModel: LoginViewModel,
): @Composable (NavBackStackEntry) -> Unit = {
    SQNavHostProfilePopupContent(it, uiStateViewModel, bugReportViewModel, navController, loginViewModel)
}

internal fun globalCommunicationsContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { SQNavHostGlobalCommunicationsContent(it, navController) }

internal fun aboutMivetixContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { SQNavHostAboutMivetixContent(it, navController) }

internal fun contactContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { SQNavHostContactCustomerCareContent(it, navController) }

internal fun notificationsContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = { SQNavHostManageNotificationsContent(it, navController) }

/**
 * The back action and the handler are constructed inside the composable, so new instances are made
 * on each recomposition; both wrap the same navController.
 */
internal fun regulatoryAuthorityContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit = {
    RegulatoryAuthorityScreen(
        onCloseClick = SQNavHostRegulatoryAuthorityBackAction(navController),
        onRegulatoryAuthorityClick = SQNavHostRegulatoryAuthorityHandler(navController),
    )
}

internal fun consentManagementRootContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit {
    // The consent management root and settings factories each capture their own destination
    // object, built from the controller alone.
    val destination = ConsentManagementDestination(navController)
    return { destination(it) }
}

internal fun consentManagementSettingsContent(
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit {
    val destination = ConsentManagementSettingsDestination(navController)
    return { destination(it) }
}

internal fun quoteTransactionsContent(
    uiStateViewModel: UiStateViewModel,
    navController: NavHostController,
): @Composable (NavBackStackEntry) -> Unit {
    // TransactionsPillDestination is captured once, like the destinations above.
    val destination = TransactionsPillDestination(uiStateViewModel, navController)
    return { destination(it) }
}
