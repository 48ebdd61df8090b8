/*
 * Shows the camera content only while the CAMERA permission is granted, and otherwise shows a
 * prompt to request the permission again or switch to manual entry. On entry, it launches the
 * permission request by itself when the status is denied with no rationale. The result callback
 * sets a flag, which the prompt reads together with the rationale state. The two extension
 * properties split the denied status by its shouldShowRationale value.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.camera

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraPermissionWrapper(
    onNavigateToManual: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Once a request is answered the buttons stay visible, also after a permanent denial, which
    // gives no rationale
    var isRequestAnswered by remember { mutableStateOf(false) }
    // The callback fires once the user answers a launched request, whatever the answer, and that
    // is the only place isRequestAnswered becomes true.
    val cameraPermissionState = rememberPermissionState(
        Manifest.permission.CAMERA
    ) { isRequestAnswered = true }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner, so this runs on first composition and again only if the owner
    // changes. It requests the permission only while isFirstDenial holds.
    LaunchedEffect(lifecycleOwner) {
        if (cameraPermissionState.isFirstDenial) {
            cameraPermissionState.launchPermissionRequest()
        }
    }

    when (cameraPermissionState.status) {
        
        is PermissionStatus.Denied -> {
            // Before any answer, the rationale flag comes from the system state alone. After an
            // answer it is always true.
            CameraPermissionsPrompt(
                shouldShowRationale = cameraPermissionState.shouldShowRationale || isRequestAnswered,
                onRequestPermissions = { cameraPermissionState.launchPermissionRequest() },
                onNavigateToManual = { onNavigateToManual() }
            )
        }
        
        PermissionStatus.Granted -> {
            content()
        }
    }
}

/**
 * Checks if a permission request was previously denied.
 */
@OptIn(ExperimentalPermissionsApi::class)
val PermissionState.shouldShowRationale: Boolean
    get() = (status as? PermissionStatus.Denied)?.shouldShowRationale == true

/**
 * Checks if a permission request was denied for the first time.
 */
@OptIn(ExperimentalPermissionsApi::class)
val PermissionState.isFirstDenial: Boolean
    get() = (status as? PermissionStatus.Denied)?.shouldShowRationale == false
