/*
 * Shows a Compose dialog and moves its window to the position set by `gravity`. Its content sits
 * in a transparent surface that takes 70% of the width on large screens and the full width
 * otherwise. The default properties turn off the platform's default dialog width, so this width
 * fraction decides the size.
 */
package com.mivetix.cards.presentation.ui.view

import android.view.Gravity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.mivetix.cards.presentation.extension.isLargeScreen

@Composable
fun SQDialog(
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    gravity: Int = Gravity.CENTER,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // The context is read before the dialog opens and is then used for the screen-size check
    // inside it.
    val context = LocalContext.current
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        val isLargeScreen = context.isLargeScreen()
        val view = LocalView.current
        // The dialog's root view is hosted by a DialogWindowProvider, which exposes the window to position.
        val dialogWindow = (view.parent as DialogWindowProvider).window
        // This runs again each time the dialog content recomposes, so `Gravity.BOTTOM`, for
        // example, keeps the window at the bottom edge.
        dialogWindow.setGravity(gravity)
        // The transparent colour leaves all drawing to `content`.
        Surface(
            modifier = modifier
                .fillMaxWidth(if (isLargeScreen) 0.7f else 1.0f),
            color = Color.Transparent
        ) {
            content()
        }
    }
}
