/*
 * Renders snackbars in the design system style. SQSnackbarHost hands each SnackbarData that the
 * host shows to SQSnackbar. SQSnackbar picks a visual type from the data's action label and draws
 * a full-width rounded surface in that type's background colour, with an optional leading icon and
 * the message text. The action label is never drawn as a button, so callers choose the style
 * through the label they pass to the host state.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.common.ui.model.SQSnackbarType

/**
 * Design System SQSnackbar
 *
 * Renders the current snackbar data, displayed from left->right. Stylished by snackbar type
 *
 * @param snackbarData Snackbar data
 */
@Composable
fun SQSnackbar(
    snackbarData: SnackbarData
) {
    // The action label is read only to choose the style; it may be null, as in the preview, and
    // SQSnackbarType.getType decides the mapping.
    val type = SQSnackbarType.getType(snackbarData.actionLabel)
    // The outer padding keeps the surface off the screen edges while it still fills the available
    // width.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(SQTheme.spacings.baseline)

    Surface(
        modifier = modifier,
        shape = SQTheme.shapes.smallRoundedCornerShape,
        color = colorResource(id = type.backgroundColor)
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.dimensions.snackbarVerticalPadding
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Types without an icon resource skip both the icon and its spacer, so the text then
            // starts right at the row's horizontal padding.
            type.iconRes?.let { icon ->
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = SQTheme.colors.core08
                )

                Spacer(modifier = Modifier.width(SQTheme.dimensions.snackbarIconPadding))
            }

            // The text uses the same core08 colour as the icon tint.
            Text(
                text = snackbarData.message,
                color = SQTheme.colors.core08,
                style = SQTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * SQ design SnackBarHost
 *
 * @param hostState SnackbarHostState
 */
@Composable
fun SQSnackbarHost(hostState: SnackbarHostState) {
    // Only the snackbar slot is replaced; queueing and timing stay with the standard SnackbarHost
    // and the given hostState.
    SnackbarHost(
        hostState = hostState,
        snackbar = { data -> SQSnackbar(data) }
    )
}

/**
 * This preview uses a null label and a long message to check how text wraps over several lines.
 */
@Preview
@Composable
private fun SQSnackbarPreview() {
    SQSnackbar(
        object : SnackbarData {
            override val actionLabel: Nothing? = null
            override val duration: SnackbarDuration = SnackbarDuration.Long
            override val message: String = "This is a very long test message, spanning multiple lines, hopefully."
            // The preview has no host to notify, so dismiss and performAction do nothing.
            override fun dismiss() {}
            override fun performAction() {}
        }
    )
}
