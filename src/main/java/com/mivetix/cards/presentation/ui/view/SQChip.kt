/*
 * Draws a Material chip holding one line of text with 8dp side padding, and adds a preview. Text
 * style, text color and background default to theme values, and callers can override each one.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ChipColors
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Passing null for chipsColor gives plain ChipDefaults.chipColors(), while leaving it out gives
 * the brand02 background at medium alpha.
 */
@Composable
fun SQChip(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = SQTheme.typography.captionMediumRegular,
    textColor: Color = SQTheme.colors.core08,
    chipsColor: ChipColors? = ChipDefaults.chipColors(
        backgroundColor = SQTheme.colors.brand02.copy(alpha = ContentAlpha.medium)
    ),
    border: BorderStroke? = null,
    isEnable: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // A null onClick still builds a clickable chip whose click does nothing. Only isEnable set to
    // false disables it.
    Chip(
        onClick = { onClick?.invoke() },
        modifier = modifier,
        enabled = isEnable,
        border = border,
        colors = chipsColor ?: ChipDefaults.chipColors(),
        content = {
            Text(
                text = text,
                modifier = Modifier.padding(
                    start = 8.dp,
                    end = 8.dp
                ),
                color = textColor,
                style = textStyle
            )
        }
    )
}

/**
 * Passes the same colors as the default chipsColor, so it shows the default look with the text
 * "Processing".
 */
@Preview(showBackground = true)
@Composable
private fun SQChipPreview() {
    SQChip(
        text = "Processing",
        chipsColor = ChipDefaults.chipColors(
            backgroundColor = SQTheme.colors.brand02.copy(alpha = ContentAlpha.medium)
        )
    )
}
