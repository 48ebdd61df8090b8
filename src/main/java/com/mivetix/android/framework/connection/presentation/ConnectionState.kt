/*
 * Shows a full-width error-coloured banner with the no-network text whenever the view model
 * reports no connection, and draws nothing while connected.
 */
package com.mivetix.android.framework.connection.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import org.koin.androidx.compose.koinViewModel

/**
 * A banner while the device has no internet connection.
 */
@Composable
fun ConnectionState(
    modifier: Modifier = Modifier,
    model: ConnectionStateViewModel = koinViewModel(),
) {
    // Starting from true keeps the banner hidden until the flow's first value arrives, so it does
    // not flash on screen while the check runs.
    val isConnected by model.isConnected.collectAsState(initial = true)
    if (isConnected) return

    // zIndex(1f) draws the banner above its siblings in the same parent, so it stays visible over
    // overlapping content.
    Text(
        text = stringResource(R.string.sq_no_network),
        modifier = modifier
            .zIndex(1f)
            .fillMaxWidth()
            .background(SQTheme.colors.error)
            .padding(SQTheme.spacings.small),
        color = SQTheme.colors.background,
        textAlign = TextAlign.Center,
        style = SQTheme.typography.bodyRegular,
    )
}
