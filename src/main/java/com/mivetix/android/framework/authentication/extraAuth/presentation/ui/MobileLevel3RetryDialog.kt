/*
 * Shows a two-button timeout dialog through SQDialog in which the user chooses to retry or cancel,
 * with texts from ComposableSingletons_MobileLevel3RetryDialog.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.mivetix.android.framework.common.ui.SQDialog

@Composable
internal fun MobileLevel3RetryDialog(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Outside taps are disabled, so a stray touch cannot cancel. Cancel and onDismissRequested
    // share onDismiss, so any dismissal SQDialog reports acts like Cancel, and only Retry calls
    // onRetry.
    SQDialog(
        dialogProperties = DialogProperties(dismissOnClickOutside = false),
        content = ComposableSingletons_MobileLevel3RetryDialog.timeoutContent,
        primaryButton = {
            TextButton(onClick = onRetry, content = ComposableSingletons_MobileLevel3RetryDialog.retryButtonLabel)
        },
        secondaryButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons_MobileLevel3RetryDialog.cancelButtonLabel)
        },
        onDismissRequested = onDismiss
    )
}

//region preview
@Composable
@Preview(showBackground = true)
fun MobileLevel3RetryDialogPreview() {
    // Both handlers are no-ops, so the preview shows layout only.
    MobileLevel3RetryDialog(
        onRetry = {},
        onDismiss = {},
    )
}
//endregion
