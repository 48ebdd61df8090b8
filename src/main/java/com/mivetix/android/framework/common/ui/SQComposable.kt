/*
 * Registers navigation destinations whose content is guarded by login and biometric checks before
 * it is drawn. The four builders differ in two ways: whether they are restricted and whether they
 * are dialogs. Restricted builders collect the login state and the biometric-need state from
 * ProfileViewModel into a RestrictedComposableSettingsItem; open builders pass null.
 * ComposableContent uses these settings to choose between showing the content, a biometric prompt,
 * the login callback, or a message card with a sign-in button. Dialog builders also hold portrait
 * orientation while they are composed, and they put the content in a Compose Dialog that navigates
 * up when dismissed.
 */
package com.mivetix.android.framework.common.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.mivetix.android.framework.R
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.presentation.DisplaySpecificationsInterface
import com.mivetix.android.framework.common.ui.model.RestrictedComposableSettingsItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.ui.BiometricsDialog
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import org.koin.core.context.GlobalContext

/**
 * Default view models are taken from the Koin root scope when this builder is called during graph
 * setup, not when the screen is shown. The route is sent to UiStateViewModel once each time the
 * entry enters composition.
 */
fun NavGraphBuilder.sqComposable(
    route: RouteItem,
    uiStateViewModel: UiStateViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = UiStateViewModel::class,
        qualifier = null,
        parameters = null
    ),
    profileViewModel: ProfileViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = ProfileViewModel::class,
        qualifier = null,
        parameters = null
    ),
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    destination: @Composable (NavBackStackEntry) -> Unit
) = composable(route = route.route, arguments = arguments, deepLinks = deepLinks) { navBackStackEntry ->
    LaunchedEffect(Unit) { uiStateViewModel.updateCurrentRouteItem(route) }
    // Null settings make ComposableContent draw the destination at once, with no lifecycle
    // observer and no gate state.
    ComposableContent(
        restrictionSettings = null,
        profileViewModel = profileViewModel
    ) { destination(navBackStackEntry) }
}

/**
 * allowLoggedOutAccess is ORed into the login flag, so a logged-out user passes the login check.
 * When it is true, only a biometric requirement can still gate the screen.
 * onBackOnRestrictedMessage applies only while the cancelled-message card is shown.
 */
fun NavGraphBuilder.sqRestrictedComposable(
    route: RouteItem,
    uiStateViewModel: UiStateViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = UiStateViewModel::class,
        qualifier = null,
        parameters = null
    ),
    profileViewModel: ProfileViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = ProfileViewModel::class,
        qualifier = null,
        parameters = null
    ),
    allowLoggedOutAccess: Boolean = false,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    onBackOnRestrictedMessage: (() -> Unit)? = null,
    destination: @Composable (NavBackStackEntry) -> Unit
) = composable(
    route = route.route,
    arguments = arguments,
    deepLinks = deepLinks
) { navBackStackEntry ->

    LaunchedEffect(Unit) { uiStateViewModel.updateCurrentRouteItem(route) }
    // The flow is collected only while the entry is at least RESUMED. Until the first value
    // arrives it is null, and the early return leaves the destination blank instead of guessing a
    // login state.
    val isLoggedIn = profileViewModel.isLoggedIn.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.RESUMED,
        initialValue = null
    ).value ?: return@composable
    // Both flags must be non-null before anything is composed, so the screen stays empty until
    // each flow has emitted once.
    val isAuthForced = profileViewModel.needBiometricAuthentication.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.RESUMED,
        initialValue = null
    ).value ?: return@composable

    // Example: isLoggedIn = false, allowLoggedOutAccess = true, isAuthForced = false gives
    // settings (true, false). That reaches the else branch of ComposableContent and shows the
    // content.
    ComposableContent(
        restrictionSettings = RestrictedComposableSettingsItem(
            isLoggedIn = isLoggedIn || allowLoggedOutAccess,
            needBiometricAuthentication = isAuthForced
        ),
        profileViewModel = profileViewModel,
        onBackOnRestrictedMessage = onBackOnRestrictedMessage
    ) { destination(navBackStackEntry) }
}

/**
 * Unlike the screen builders, this one does not report the route to UiStateViewModel; it uses that
 * view model only for the orientation lock. It is registered as a normal composable destination
 * that opens its own Dialog window.
 */
fun NavGraphBuilder.sqDialog(
    route: RouteItem,
    navController: NavController,
    uiStateViewModel: UiStateViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = UiStateViewModel::class,
        qualifier = null,
        parameters = null
    ),
    profileViewModel: ProfileViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = ProfileViewModel::class,
        qualifier = null,
        parameters = null
    ),
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    properties: DialogProperties = DialogProperties(),
    destination: @Composable (NavBackStackEntry) -> Unit
) = composable(
    route = route.route,
    arguments = arguments,
    deepLinks = deepLinks
) { navBackStackEntry ->
    DialogComposable(
        uiStateViewModel = uiStateViewModel,
        navController = navController,
        restrictionSettings = null,
        profileViewModel = profileViewModel,
        dialogProperties = properties,
        content = destination,
        navBackStackEntry = navBackStackEntry
    )
}

/**
 * Unlike sqRestrictedComposable, this builder has no logged-out override and no back callback. The
 * login flag is passed through unchanged, and the message card ignores back presses.
 */
fun NavGraphBuilder.sqRestrictedDialog(
    route: RouteItem,
    navController: NavController,
    uiStateViewModel: UiStateViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = UiStateViewModel::class,
        qualifier = null,
        parameters = null
    ),
    profileViewModel: ProfileViewModel = GlobalContext.get().scopeRegistry.rootScope.get(
        clazz = ProfileViewModel::class,
        qualifier = null,
        parameters = null
    ),
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    properties: DialogProperties = DialogProperties(),
    destination: @Composable (NavBackStackEntry) -> Unit
) = composable(
    route = route.route,
    arguments = arguments,
    deepLinks = deepLinks
) { navBackStackEntry ->

    val isLoggedIn = profileViewModel.isLoggedIn.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.RESUMED,
        initialValue = null
    ).value ?: return@composable
    val isAuthForced = profileViewModel.needBiometricAuthentication.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.RESUMED,
        initialValue = null
    ).value ?: return@composable

    // DialogComposable is reached only after both flows are non-null, so the orientation lock
    // waits for them too.
    DialogComposable(
        uiStateViewModel = uiStateViewModel,
        navController = navController,
        restrictionSettings = RestrictedComposableSettingsItem(
            isLoggedIn = isLoggedIn,
            needBiometricAuthentication = isAuthForced
        ),
        profileViewModel = profileViewModel,
        dialogProperties = properties,
        content = destination,
        navBackStackEntry = navBackStackEntry
    )
}

@Composable
private fun DialogComposable(
    uiStateViewModel: UiStateViewModel,
    navController: NavController,
    restrictionSettings: RestrictedComposableSettingsItem?,
    profileViewModel: ProfileViewModel,
    dialogProperties: DialogProperties,
    content: @Composable (NavBackStackEntry) -> Unit,
    navBackStackEntry: NavBackStackEntry
) {
    // Keyed on Unit, this runs once per entry composition. Portrait is locked on entry and
    // unlocked when the destination leaves composition, for example after navigateUp pops it.
    DisposableEffect(Unit) {
        uiStateViewModel.lockDeviceOrientation(DisplaySpecificationsInterface.Orientation.PORTRAIT)
        onDispose {
            uiStateViewModel.unlockDeviceOrientation()
        }
    }

    // Registered disabled, so back presses are not intercepted here
    BackHandler(enabled = false) {
        navController.navigateUp()
    }
    // The gate wraps the Dialog itself, so a blocked user sees the message card or login flow in
    // the destination area and no dialog window is created.
    ComposableContent(
        restrictionSettings = restrictionSettings,
        profileViewModel = profileViewModel
    ) {
        // A dismiss request (back, or outside touch if dialogProperties allows it) pops this
        // destination. That disposes the effect above and releases the orientation lock.
        Dialog(
            onDismissRequest = { navController.navigateUp() },
            properties = dialogProperties
        ) { content(navBackStackEntry) }
    }
}

/**
 * Display root content (with biometric authentication protection if needed) otherwise display login.
 *
 * Hide content when it is backgrounded and display it again on return.
 * On re-display:
 *   - prompt to re-authenticate with biometrics if biometric is needed.
 *   - display login screen otherwise.
 */
@Composable
private fun ComposableContent(
    restrictionSettings: RestrictedComposableSettingsItem?,
    profileViewModel: ProfileViewModel,
    onBackOnRestrictedMessage: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // This early return means open destinations skip every piece of remembered state below.
    if (restrictionSettings == null) {
        content()
        return
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    /** Flag indicating if authentication was cancelled. If so, the restricted section cannot be accessed */
    var isAuthCancelled: Boolean by remember { mutableStateOf(false) }

    /** Flag indicating if restricted section content can be displayed */
    var isContentShown: Boolean by remember { mutableStateOf(false) }

    // On ON_PAUSE the observer clears isContentShown, which removes the content from composition
    // until a branch of the when below sets it true again. The observer is removed on dispose and
    // re-added if the lifecycle object changes.
    DisposableEffect(lifecycle) {
        val lifecycleEventObserver = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_PAUSE) isContentShown = false
        }
        lifecycle.addObserver(lifecycleEventObserver)

        onDispose { lifecycle.removeObserver(lifecycleEventObserver) }
    }

    // This runs once when the gate first composes. It asks the host callbacks for login only if
    // the user is neither logged in nor waiting on biometrics.
    LaunchedEffect(Unit) {
        if (!restrictionSettings.needBiometricAuthentication && !restrictionSettings.isLoggedIn) {
            Mivetix.getInstance().callbacks?.displayLogin()
        }
    }

    // Clears the cancelled flag once the user logs in, so the content replaces the message card.
    LaunchedEffect(restrictionSettings.isLoggedIn) {
        // Keyed on isLoggedIn, so it reruns only when that value changes. The biometric case is
        // left to the dialog branch.
        if (restrictionSettings.isLoggedIn && !restrictionSettings.needBiometricAuthentication) {
            isAuthCancelled = false
        }
    }

    when {
        // Authentication was cancelled
        isAuthCancelled -> {
            // The cancelled flag is checked first, so it outranks the biometric and login states.
            // Back is intercepted only when a callback was supplied; otherwise back gets its
            // default handling.
            isContentShown = false
            BackHandler(enabled = onBackOnRestrictedMessage != null) { onBackOnRestrictedMessage?.invoke() }
            AnimatedVisibility(
                visible = true,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Tapping sign-in clears the flag and lets the when choose again. If biometrics
                // are needed, the dialog is shown again. If the user is logged out without
                // biometrics, displayLogin is called here. If the user is now logged in, the
                // content is shown.
                RestrictedComposableMessageCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = SQTheme.spacings.baseline,
                            vertical = SQTheme.spacings.small
                        ),
                    onLoginClick = {
                        isAuthCancelled = false
                        if (!restrictionSettings.needBiometricAuthentication && !restrictionSettings.isLoggedIn) {
                            Mivetix.getInstance().callbacks?.displayLogin()
                        }
                    }
                )
            }
        }
        // Biometric authentication is needed
        restrictionSettings.needBiometricAuthentication -> {
            // The content stays hidden while the prompt is up. onSessionStarted logs the profile
            // in and shows the content. onSessionFailedToStart sets the cancelled flag, so the
            // next composition takes the message-card branch.
            isContentShown = false
            BiometricsDialog(
                onSessionStarted = { _, _ ->
                    profileViewModel.logIn()
                    isContentShown = true
                },
                onSessionFailedToStart = { isAuthCancelled = true }
            )
        }
        // Display login screen if user is not logged in (biometric authentication is not needed)
        !restrictionSettings.isLoggedIn -> {
            // Setting the cancelled flag means the next composition shows the message card instead
            // of this branch. The login request is therefore not repeated on every recomposition;
            // the user can retry with the sign-in button.
            isContentShown = false
            isAuthCancelled = true
            Mivetix.getInstance().callbacks?.displayLogin()
        }
        else -> {
            // This branch is reached only when the user is logged in (or let through by
            // allowLoggedOutAccess) and no biometric check is pending.
            isContentShown = true
        }
    }

    // Display content if user is logged in (and biometric auth passed if needed)
    if (isContentShown) {
        // This check sits after the when, so the branch assignments above decide whether the
        // destination is drawn in this pass.
        content()
    }
}

/**
 * Draws a flat card with the restricted-section message and a sign-in button. What happens on tap
 * is left entirely to onLoginClick.
 */
@Composable
private fun RestrictedComposableMessageCard(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit
) {
    Card(
        modifier = modifier,
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.sq_restricted_section_message),
                style = SQTheme.typography.bodyRegular,
                textAlign = TextAlign.Center
            )
            // The button takes its background from the theme's onSurface colour and its text
            // colour from core08.
            Button(
                onClick = onLoginClick,
                modifier = Modifier.padding(top = SQTheme.spacings.baseline),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.onSurface,
                    contentColor = SQTheme.colors.core08
                ),
                elevation = ButtonDefaults.noElevation()
            ) {
                Text(text = stringResource(id = R.string.sq_signin))
            }
        }
    }
}
