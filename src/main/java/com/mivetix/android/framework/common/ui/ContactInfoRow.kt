/*
 * Renders a full-width row with an icon followed by a text label, and makes the row clickable when
 * a handler is given. The caller's content color is captured first, and the row's content color
 * becomes the theme's secondary color when onClick exists. The icon is then drawn under the
 * captured color again, so only the text takes the secondary tint.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * Displays icon and text for contact information details.
 * If onClick is present, the text is tinted with the secondary color and the row is set clickable.
 * */
@Composable
fun ContactInfoRow(
    icon: Painter,
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Read before the provider below overrides it; without this capture the icon would inherit the
    // secondary tint too.
    val previousContentColor = LocalContentColor.current
    val currentContentColor =
        if (onClick != null) MaterialTheme.colors.secondary else previousContentColor
    CompositionLocalProvider(LocalContentColor provides currentContentColor) {
        Row(modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            )
        ) {
            CompositionLocalProvider(LocalContentColor provides previousContentColor) {
                // The content description repeats the label text, so accessibility services
                // announce the same words the row shows.
                Icon(painter = icon, contentDescription = text)
            }
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = SQTheme.spacings.small)
                    .align(Alignment.CenterVertically),
                style = if (onClick != null) {
                    SQTheme.typography.footnoteMedium
                } else {
                    SQTheme.typography.bodyMedium
                }
            )
        }
    }
}
