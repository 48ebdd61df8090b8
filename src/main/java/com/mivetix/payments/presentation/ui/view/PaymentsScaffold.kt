/*
 * Wraps the Material Scaffold so payment screens set only a modifier, scaffold state, snackbar
 * host and content; the state defaults to a remembered ScaffoldState and the snackbar host to an
 * empty slot that draws nothing.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PaymentsScaffold(
    modifier: Modifier = Modifier,
    state: ScaffoldState = rememberScaffoldState(),
    snackbarHost: @Composable (SnackbarHostState) -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(
        modifier = modifier,
        scaffoldState = state,
        snackbarHost = snackbarHost,
        content = content
    )
}
