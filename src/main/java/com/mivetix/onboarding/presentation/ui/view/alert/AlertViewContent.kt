/*
 * Lays out one alert as a rounded, tinted row: an optional icon, a text column and an optional
 * close button. Each optional part hangs on its own argument. A null painter drops the icon, a
 * null or empty title drops the title, and an empty message drops the message. A null actionText
 * drops the action, and closable false drops the close button. onAction and onClose are wired only
 * to buttons, so they run only when tapped.
 */
package com.mivetix.onboarding.presentation.ui.view.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Body of [AlertView]: an optional tinted icon, an optional title, the message, an optional action
 * button and, when closable, a close button.
 */
@Composable
internal fun AlertViewContent(
    iconColor: Color,
    backgroundColor: Color,
    iconPainter: Painter?,
    closable: Boolean,
    onClose: () -> Unit,
    title: String?,
    message: String,
    textColor: Color,
    actionText: String?,
    onAction: () -> Unit,
) {
    // The background comes before the padding, so the colour also fills the 12 dp inset. Children
    // sit 12 dp apart and are top-aligned, so the icon stays beside the first line when the text
    // wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (iconPainter != null) {
            Icon(
                painter = iconPainter,
                contentDescription = null,
                tint = iconColor,
                modifier = Modifier.size(24.dp),
            )
        }
        // weight(1f) gives the text column all the width the icon and the close button leave.
        Column(modifier = Modifier.weight(1f)) {
            // The title is hidden when it is null or empty. The action button is shown whenever
            // actionText is not null, even if that text is empty.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    color = textColor,
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                )
            }
            if (message.isNotEmpty()) {
                Text(text = message, color = textColor, style = MaterialTheme.typography.body2)
            }
            if (actionText != null) {
                TextButton(onClick = onAction) {
                    with(AlertViewTextButtonLabel(actionText)) { invoke() }
                }
            }
        }
        if (closable) {
            IconButton(onClick = onClose, modifier = Modifier.size(24.dp)) {
                // The close icon is tinted with textColor, not iconColor, so it matches the text.
                AlertViewCloseIcon(textColor)()
            }
        }
    }
}
