/*
 * Shows a full-screen, scrollable What's New panel that holds only a get-started button. Pressing
 * that button or the system back key does the same two things in the same order: it calls the view
 * model's dismiss, then the caller's onDismissRequested. The background colour follows the app's
 * dark-theme flag from the device view model.
 */
package com.mivetix.android.framework.whatsNew.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.device.presentation.DeviceViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun WhatsNewDialog(
    modifier: Modifier = Modifier,
    onDismissRequested: () -> Unit,
    whatsNewViewModel: WhatsNewViewModel = koinViewModel(),
    deviceViewModel: DeviceViewModel = koinViewModel(),
) {
    // Until the flow emits, the system dark-theme setting is the starting value, so the first
    // frame matches the system theme.
    val isDarkTheme by deviceViewModel.isAppInDarkTheme.collectAsState(initial = isSystemInDarkTheme())
    // Dark theme paints the theme's background colour and light theme paints its surface colour.
    val background = if (isDarkTheme) {
        MaterialTheme.colors.background
    } else {
        MaterialTheme.colors.surface
    }

    // This handler is always enabled, so while the dialog is composed, back presses land here
    // instead of taking the default back behaviour.
    BackHandler(true) {
        whatsNewViewModel.dismissWhatsNew()
        onDismissRequested()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This runs the same dismiss-then-callback steps as the back handler, so both exits behave
        // alike.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline)
                .height(SQTheme.dimensions.buttonHeight),
            onClick = {
                whatsNewViewModel.dismissWhatsNew()
                onDismissRequested()
            },
            elevation = ButtonDefaults.noElevation(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = SQTheme.colors.core02,
                contentColor = SQTheme.colors.core08
            )
        ) {
            WhatsNewGetStartedText()
        }
    }
}
