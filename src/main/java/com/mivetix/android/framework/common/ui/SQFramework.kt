/*
 * Root composable that starts navigation once a start route is known and forces the activity's
 * screen orientation from a UI-state flow. Original orientation is restored on disposal. The
 * app-id check, rescue message, rating prompt and change-password dialog are added beside the
 * navigation host.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.mivetix.android.framework.appId.presentation.AppIdCheck
import com.mivetix.android.framework.changePassword.presentation.ChangePasswordDialog
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.ui.model.OrientationItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.SQFrameworkViewModel
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.connection.presentation.ConnectionState
import com.mivetix.android.framework.featureFlags.presentation.FeatureFlagsViewModel
import com.mivetix.android.framework.rescueMode.presentation.RescueMessage
import com.mivetix.android.framework.rescueMode.presentation.model.RescueModeSectionItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun SQFramework(
    modifier: Modifier = Modifier,
    sqFrameworkViewModel: SQFrameworkViewModel = koinViewModel(),
    featureFlagsViewModel: FeatureFlagsViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel = koinViewModel(),
) {
    // Starts as null, so no navigation host is composed until the view model emits a route.
    val destinationItem: RouteItem? by sqFrameworkViewModel.startDestination.collectAsState(initial = null)
    ConnectionState()
    val featureFlagsUiState = featureFlagsViewModel.uiState.collectAsState(
        UiState.Loading
    ).value
    val localContext = LocalContext.current
    val activity = localContext.findActivity()
    // Defaults to unforced portrait, so nothing changes before the flow emits.
    val orientationItem by uiStateViewModel.orientation.collectAsState(OrientationItem.Portrait(false))
    // Force app orientation
    DisposableEffect(activity, orientationItem) {
        if (activity != null) {
            // store original orientation
            val originalOrientation = activity.requestedOrientation
            // An unforced item never touches the activity; a forced item whose flag already
            // matches the current value is skipped too.
            if (orientationItem.forced && orientationItem.orientationFlag != originalOrientation) {
                // Force orientation
                activity.requestedOrientation = orientationItem.orientationFlag
            }

            // Only writes back when the orientation differs from the value read when this effect
            // started.
            onDispose {
                // restore original orientation
                if (activity.requestedOrientation != originalOrientation) {
                    activity.requestedOrientation = originalOrientation
                }
            }
        } else {
            // With no activity there is nothing to change, but the effect must still return a
            // disposal result.
            onDispose {
            }
        }
    }

    destinationItem?.let { destinationItem ->
        SQNavHost(
            startDestination = destinationItem,
            modifier = modifier,
        )
    }

    // Composed whether or not a start destination has arrived yet.
    AppIdCheck()

    RescueMessage(section = RescueModeSectionItem.PUBLIC)

    AppRatingPrompt()

    ChangePasswordDialog()
}
