/*
 * Shows a yes/no confirmation AlertDialog in Compose. The resource-id overload turns nonzero ids
 * into strings and delegates to the String overload, which draws nothing when hidden or when both
 * title and text are null. Each button runs its own callback and then reports onDismiss(false),
 * while a dismissal outside the buttons reports onDismiss(true), so callers can tell a choice from
 * a cancel.
 */
package com.mivetix.android.framework.common.ui

import androidx.annotation.StringRes
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Composable
fun ConfirmationDialog(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit,
    onDeny: () -> Unit = {},
    onDismiss: (dismissed: Boolean) -> Unit,
) {
    // A resource id of 0 counts as absent and becomes null, so passing 0 for both ids shows no
    // dialog.
    ConfirmationDialog(
        title = if (titleRes != 0) stringResource(titleRes) else null,
        text = if (textRes != 0) stringResource(textRes) else null,
        isVisible = isVisible,
        modifier = modifier,
        onConfirm = onConfirm,
        onDeny = onDeny,
        onDismiss = onDismiss
    )
}

@Composable
fun ConfirmationDialog(
    title: String?,
    text: String?,
    isVisible: Boolean,
    modifier: Modifier = Modifier,

    @StringRes
    confirmStringRes: Int = R.string.sq_yes,
    @StringRes
    denyStringRes: Int = R.string.sq_no,
    onConfirm: () -> Unit,
    onDeny: () -> Unit = {},
    onDismiss: (dismissed: Boolean) -> Unit,
) {
    if (!isVisible) return
    // With neither title nor text there is nothing to show, so the dialog is skipped even when
    // visible.
    if (title == null && text == null) return

    AlertDialog(
        onDismissRequest = { onDismiss(true) },
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismiss(false)
            }) {
                Text(stringResource(confirmStringRes))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = {
                onDeny()
                onDismiss(false)
            }) {
                Text(stringResource(denyStringRes))
            }
        },
        title = if (title != null) {
            {
                Text(title)
            }
        } else null,
        text = if (text != null) {
            {
                Text(text)
            }
        } else null
    )
}
