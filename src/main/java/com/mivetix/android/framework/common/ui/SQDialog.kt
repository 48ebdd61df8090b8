/*
 * Shows a modal dialog as a full-width, surface-coloured card with no elevation, and hands the
 * title, content and buttons to SQDialogContent for layout. The caller owns visibility: when
 * isVisible is false nothing is composed, and a dismiss request only invokes onDismissRequested,
 * so the caller must set isVisible to false itself. A preview composes a sample with both buttons.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@ExcludeFromCoverage
@Composable
public fun SQDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    dialogProperties: DialogProperties = DialogProperties(),
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
    primaryButton: @Composable RowScope.() -> Unit,
    secondaryButton: (@Composable () -> Unit)? = null,
    onDismissRequested: () -> Unit
) {
    // Returning before Dialog removes the window from composition entirely rather than hiding it.
    if (!isVisible) return
    Dialog(
        onDismissRequest = onDismissRequested,
        properties = dialogProperties
    ) {
        // The caller's modifier is applied to the card inside the dialog window, not to the window
        // itself.
        Card(
            modifier = modifier.fillMaxWidth(),
            backgroundColor = MaterialTheme.colors.surface,
            elevation = CardDefaults.noElevation()
        ) {
            SQDialogContent(title, content, secondaryButton, primaryButton)
        }
    }
}

@ExcludeFromCoverage
@Preview
@Composable
private fun SQDialogPreview() {
    // The title is left null here, so only the content and the two buttons are supplied.
    SQDialog(
        modifier = Modifier.padding(16.dp),
        content = { SQText("This is a content") },
        primaryButton = {
            SQTextButton(
                label = "accept",
                onClick = {}
            )
        },
        secondaryButton = {
            SQTextButton(
                label = "cancel",
                onClick = {}
            )
        },
        onDismissRequested = {}
    )
}
