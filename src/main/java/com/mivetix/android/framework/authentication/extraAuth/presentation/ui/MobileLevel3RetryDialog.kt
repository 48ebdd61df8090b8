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
    SQDialog(
        onDismiss = onDismiss,
        dialogProperties = DialogProperties(dismissOnClickOutside = false),
        text = {
            Text(LocalStrings.current.session.mobileauthretry.content)
        },
        confirmButton = {
            TextButton(onClick = onRetry) {
                LocalStrings.current.session.mobileauthretry.confirm()
            }
        },
        cancelButton = {
            TextButton(onClick = onDismiss) {
                LocalStrings.current.session.mobileauthretry.cancel()
            }
        }
    )
}

//region preview
@Composable
@Preview(showBackground = true)
fun MobileLevel3RetryDialogPreview() {
    MobileLevel3RetryDialog(
        onRetry = {},
        onDismiss = {},
    )
}
//endregion
