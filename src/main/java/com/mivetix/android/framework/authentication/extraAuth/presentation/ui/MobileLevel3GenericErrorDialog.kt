/*
 * Shows a one-button error dialog through SQDialog, with its body text and OK label taken from
 * prebuilt composables in ComposableSingletons_MobileLevel3GenericErrorDialog.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.common.ui.SQDialog

@Composable
internal fun MobileLevel3GenericErrorDialog(
    onDismiss: () -> Unit,
) {
    // Both the OK button and any dismissal SQDialog reports call the same onDismiss, so the caller
    // sees a single exit path.
    SQDialog(
        content = ComposableSingletons_MobileLevel3GenericErrorDialog.genericErrorContent,
        primaryButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons_MobileLevel3GenericErrorDialog.okButtonLabel)
        },
        onDismissRequested = onDismiss
    )
}

//region preview
@Composable
@Preview(showBackground = true)
fun MobileLevel3GenericErrorDialogPreview() {
    // Preview passes a no-op dismiss handler, so tapping OK does nothing here.
    MobileLevel3GenericErrorDialog(
        onDismiss = {},
    )
}
//endregion
