/*
 * Shows an alert dialog whose only button is a confirm button labelled with the OK string. The
 * text overload wraps the title in Text, renders the body through HtmlText and hands both to the
 * slot overload.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Composable
fun MessageDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: CharSequence,
    isVisible: Boolean,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    MessageDialog(
        modifier = modifier,
        isVisible = isVisible,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        title = title?.let { { Text(it) } },
        content = { HtmlText(text = text) }
    )
}

@Composable
fun MessageDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
    title: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Only the caller controls visibility: neither callback changes isVisible here, so the caller
    // must clear it on confirm or dismiss.
    if (!isVisible) return

    AlertDialog(
        modifier = modifier,
        title = title,
        text = content,
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(id = R.string.sq_ok))
            }
        },
    )
}
