/*
 * Hosts the app's Compose navigation graph and holds it back behind the required global action
 * published by UiStateViewModel. Login, biometrics and account-switch actions compose only their
 * dialog and return early, while logout runs as a background effect with the graph still shown.
 * Once a user is logged in and no biometric step is pending, device details are refreshed.
 * DeepLinkHandler feeds the launch intent and later intents into the nav controller. Links the
 * controller cannot match go through AppLinkViewModel, which may send them to the browser or
 * resolve them to a URL that is then navigated to.
 */
package com.mivetix.android.framework.common.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.mivetix.android.framework.appLink.presentation.AppLinkViewModel
import com.mivetix.android.framework.bugReport.presentation.BugReportViewModel
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.ui.model.RequiredGlobalActionItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.deviceRegistration.presentation.DeviceRegistrationViewModel
import com.mivetix.android.framework.ebanking.extension.openLinkInBrowser
import com.mivetix.android.framework.login.presentation.LoginViewModel
import com.mivetix.android.framework.login.ui.BiometricsDialog
import com.mivetix.android.framework.login.ui.LoginDialog
import com.mivetix.android.framework.login.ui.MobileLevel3ActivatedDialog
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.switchAccount.presentation.SwitchAccountDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The Market root route, the same destination that a cancelled login pops back to.
 */
internal val FALLBACK_ROUTE = RouteItem.Market.Root.route

@Composable
@Suppress("LongMethod", "CompositionLocalAllowlist", "CyclomaticComplexMethod")
internal fun SQNavHost(
    startDestination: RouteItem,
    modifier: Modifier = Modifier,
    loginViewModel: LoginViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel = koinViewModel(),
    searchViewModel: SearchViewModel = koinViewModel(),
    profileViewModel: ProfileViewModel = koinViewModel(),
    deviceRegistrationViewModel: DeviceRegistrationViewModel = koinViewModel(),
    bugReportViewModel: BugReportViewModel = koinViewModel(),
    appLinkViewModel: AppLinkViewModel = koinViewModel(),
) {
    // Both flags start as null, and collection pauses below RESUMED, so the device-details effect
    // cannot fire before real values arrive.
    val isLoggedIn by profileViewModel.isLoggedIn.collectAsStateWithLifecycle(initialValue = null, minActiveState = Lifecycle.State.RESUMED)
    val needBiometricAuthentication by profileViewModel.needBiometricAuthentication.collectAsStateWithLifecycle(initialValue = null, minActiveState = Lifecycle.State.RESUMED)

    val navController = rememberNavController()

    // Starts at NONE so the scaffold and graph compose on the first frame, before the view model
    // emits.
    val currentGlobalAction by uiStateViewModel.currentGlobalRequiredAction.collectAsState(initial = RequiredGlobalActionItem.NONE)

    val searchBarMode = searchViewModel.searchBarMode.collectAsState()

    // Keyed on both flags, so it re-runs on every change, but it updates device details only for
    // the exact pair logged in = true and biometrics needed = false; a null in either flag skips
    // it.
    LaunchedEffect(isLoggedIn, needBiometricAuthentication) {
        if (isLoggedIn == true && needBiometricAuthentication == false) {
            deviceRegistrationViewModel.updateDeviceDetails()
        }
    }

    DeepLinkHandler(navController, bugReportViewModel, appLinkViewModel)

    // While a global action dialog is required, only the dialog is composed
    when (currentGlobalAction) {
        RequiredGlobalActionItem.LOGIN -> {
            uiStateViewModel.updateUiState()
            // Remembered only while the LOGIN branch stays composed, so leaving and re-entering
            // the branch resets it to false.
            var showMobileLevel3ActivatedDialog by remember { mutableStateOf(false) }
            val onLoginSuccessAction: () -> Unit = {
                uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
            }
            if (showMobileLevel3ActivatedDialog) {
                MobileLevel3ActivatedDialog(
                    onDismiss = {
                        showMobileLevel3ActivatedDialog = false
                        onLoginSuccessAction()
                    },
                )
            } else {
                LoginDialog(
                    onLoginSuccessful = { showL3Screen ->
                        if (showL3Screen) {
                            // The mobile level 3 dialog shows first, and the required action is
                            // cleared only after it is confirmed.
                            showMobileLevel3ActivatedDialog = true
                        } else {
                            // Without it the required action is cleared immediately.
                            onLoginSuccessAction()
                        }
                    },
                    onLoginCancelled = {
                        uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
                        navController.popBackStack(RouteItem.Market.Root.route, false)
                    },
                )
            }
            return
        }

        RequiredGlobalActionItem.BIOMETRICS -> {
            BiometricsDialog(
                onSessionStarted = { _, _ ->
                    profileViewModel.logIn()
                    uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
                },
                onSessionFailedToStart = {
                    uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
                    navController.popBackStack()
                },
            )
            return
        }

        RequiredGlobalActionItem.SWITCH_ACCOUNT -> {
            SwitchAccountDialog(
                onPortfolioClick = {
                    uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
                },
                onCloseClick = {
                    uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
                    navController.popBackStack()
                },
            )
            return
        }

        RequiredGlobalActionItem.LOGOUT -> {
            // Keyed on Unit, so it runs once each time the LOGOUT branch enters composition. The
            // steps run in order, so the action is cleared and the stack popped only after
            // logoutUser returns. The missing return leaves the scaffold composed meanwhile.
            LaunchedEffect(Unit) {
                loginViewModel.logoutUser()
                uiStateViewModel.setCurrentGlobalRequiredAction(RequiredGlobalActionItem.NONE)
                navController.popBackStack()
            }
        }

        RequiredGlobalActionItem.NONE -> {
            // Runs on every composition while no action is pending, not only on the switch to
            // NONE.
            uiStateViewModel.unlockDeviceOrientation()
        }
    }

    SQScaffold(
        navController = navController,
        uiStateViewModel = uiStateViewModel,
        searchViewModel = searchViewModel,
    ) {
        NavHost(
            navController = navController,
            startDestination = startDestination.route,
            modifier = modifier,
        ) {
            // The builder's result is invoked with the NavHost's graph builder receiver, which
            // registers the destinations.
            SQNavHostGraphBuilder(
                navController = navController,
                searchViewModel = searchViewModel,
                uiStateViewModel = uiStateViewModel,
                loginViewModel = loginViewModel,
                searchBarMode = searchBarMode,
                bugReportViewModel = bugReportViewModel,
                profileViewModel = profileViewModel,
            )(this)
        }
    }
}

@Composable
private fun DeepLinkHandler(
    navController: NavHostController,
    bugReportViewModel: BugReportViewModel,
    appLinkViewModel: AppLinkViewModel,
) {
    // Without a ComponentActivity in the context chain, no intent listeners are registered and
    // deep links are not handled here.
    val activity = LocalContext.current.findActivity() as? ComponentActivity ?: return
    val coroutineScope = rememberCoroutineScope()
    var launchIntentHandled by rememberSaveable { mutableStateOf(false) }
    DisposableEffect(activity) {
        val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            val isInMainNavigationGraph = destination.route?.startsWith(RouteItem.rootItem.route) == true
            appLinkViewModel.destinationChanged(isInMainNavigationGraph)
        }
        navController.addOnDestinationChangedListener(destinationListener)

        val handleAppLinkCallback: (Intent) -> Unit = { intent ->
            handleAppLink(
                context = activity,
                intent = intent,
                appLinkViewModel = appLinkViewModel,
                coroutineScope = coroutineScope,
                navController = navController,
            )
        }

        // The launch intent is processed once, not again after recreation, and later intents arrive
        // through the listener below.
        if (!launchIntentHandled) {
            launchIntentHandled = true
            handleAppLinkCallback(activity.intent)
        }

        // Intents the nav controller can match are navigated directly. Only unmatched ones fall
        // through to app-link resolution.
        val deepLinkCallback =
            Consumer<Intent> { intent ->
                try {
                    if (!navController.handleDeepLink(intent)) {
                        handleAppLinkCallback(intent)
                    }
                } catch (e: NullPointerException) {
                    bugReportViewModel.sendLog("Intent action: ${intent.action}")
                    bugReportViewModel.sendLog("Intent data: ${intent.data}")
                    bugReportViewModel.sendLog("Intent extras: ${intent.extras}")
                    bugReportViewModel.sendCustomException(e)
                }
            }

        activity.addOnNewIntentListener(deepLinkCallback)
        // Both listeners are removed so a disposed or recreated composition does not keep
        // callbacks on the old activity or controller.
        onDispose {
            navController.removeOnDestinationChangedListener(destinationListener)
            activity.removeOnNewIntentListener(deepLinkCallback)
        }
    }
}

internal fun handleAppLink(
    context: Context,
    intent: Intent?,
    appLinkViewModel: AppLinkViewModel,
    coroutineScope: CoroutineScope,
    navController: NavController,
) {
    // A null intent or an intent without data does nothing.
    intent?.data?.toString()?.let { initialLink ->
        if (handleUnsupportedAppLink(appLinkViewModel, context, initialLink)) {
            return
        }
        // Cancelling the previous job means only the most recent link is resolved. A second link
        // arriving mid-resolution replaces the first.
        appLinkViewModel.handleAppLinkJob?.cancel()
        appLinkViewModel.handleAppLinkJob =
            coroutineScope.launch {
                // singleOrNull yields null when the flow emits nothing or more than one value, and
                // in both cases no navigation happens.
                val url = appLinkViewModel.handleAppLink(initialLink).singleOrNull()
                if (url != null) {
                    // The same intent is mutated with the resolved URL and then handed to the nav
                    // controller for matching.
                    intent.data = Uri.parse(url)
                    navController.handleDeepLink(intent)
                }
            }
    }
}

/**
 * Returns true when the link was opened in the browser, telling the caller to stop. Otherwise it
 * returns false and in-app resolution continues.
 */
private fun handleUnsupportedAppLink(
    appLinkViewModel: AppLinkViewModel,
    context: Context,
    link: String,
): Boolean =
    if (appLinkViewModel.shouldOpenAppLinkOnBrowser(link)) {
        context.openLinkInBrowser(link)
        true
    } else {
        false
    }
