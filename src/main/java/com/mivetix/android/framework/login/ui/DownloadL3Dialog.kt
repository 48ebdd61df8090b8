/*
 * A Compose dialog that shows a message with a primary Open action and a Return action, plus two
 * previews that render it with short and very long filler text. Both callbacks come from the
 * caller; the dialog keeps no state.
 */
package com.mivetix.android.framework.login.ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ScrollableAlertDialog

@Composable
internal fun DownloadL3Dialog(
    message: String,
    onOpenClicked: () -> Unit,
    onDismissRequested: () -> Unit,
) {
    // The title is null, so only the message is shown. The same onDismissRequested serves both the
    // Return button and any dismissal of the dialog itself.
    ScrollableAlertDialog(
        title = null,
        text = message,
        primaryButtonText = stringResource(id = R.string.sq_open),
        onPrimaryButtonClick = onOpenClicked,
        secondaryButton = {
            TextButton(onClick = onDismissRequested) {
                // This label is a fixed literal, while the primary label comes from string
                // resources.
                Text(text = "Return")
            }
        },
        onDismissRequested = onDismissRequested,
    )
}

@Preview(name = "Small message")
@Composable
private fun DownloadL3DialogPreviewShort() {
    DownloadL3Dialog(
        message = LoremIpsum(10).values.joinToString(""),
        onOpenClicked = {},
        onDismissRequested = {},
    )
}

@Preview(name = "Big message")
@Composable
private fun DownloadL3DialogPreviewLong() {
    DownloadL3Dialog(
        message = LoremIpsum(1_000).values.joinToString(""),
        onOpenClicked = {},
        onDismissRequested = {},
    )
}
