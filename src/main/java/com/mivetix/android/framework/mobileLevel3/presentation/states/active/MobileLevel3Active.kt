package com.mivetix.android.framework.mobileLevel3.presentation.states.active

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.common.ui.SQSnackbarHost

// Snackbar host slot showing snackbars in the app's own style
private val MobileLevel3ActiveSnackbarHost: @Composable (SnackbarHostState) -> Unit = {
    SQSnackbarHost(it)
}
