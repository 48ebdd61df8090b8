/*
 * Draws a text button whose label begins with an icon set inline in the text. The annotated string
 * reserves a slot under an id, and a map keyed by that same id fills the slot with the icon, so
 * both must use one id.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString

@Composable
fun ActionButton(labelRes: Int, iconRes: Int, onClick: () -> Unit) {
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.secondary) {
        val inlineContentId = "iconId"
        val text = buildAnnotatedString {
            // The inline slot comes first, then a space, so the icon leads the label.
            appendInlineContent(inlineContentId)
            append(" ")
            append(stringResource(labelRes))
        }
        val inlineContent =
            mapOf(
                Pair(
                    inlineContentId,
                    InlineTextContent(
                        Placeholder(
                            width = SQTheme.dimensions.textLeadingIcon,
                            height = SQTheme.dimensions.textLeadingIcon,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                        )
                    ) {
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = stringResource(labelRes),
                        )
                    },
                )
            )

        TextButton(onClick = onClick) {
            Text(text = text, inlineContent = inlineContent, style = SQTheme.typography.bodyRegular)
        }
    }
}
