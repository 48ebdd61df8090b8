/*
 * Draws one full-width, tappable row for a time-period choice: the label fills the remaining
 * width, and a check icon appears at the end only when the row is selected. Two previews render
 * the selected and unselected states.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.cards.presentation.ui.theme.SQTheme

@Composable
fun SelectableTimeFilterRow(
    label: String,
    isSelected: Boolean,
    clickEvent: () -> Unit = {}
) {
    // Modifier order matters here: the background and the click area are applied before the
    // padding, so the 32dp/16dp inset is also tinted and tappable, and heightIn keeps the row at
    // least 55dp tall even for a one-line label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 55.dp)
            .background(color = SQTheme.colors.container)
            .clickable(onClick = clickEvent)
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label all the width the icon leaves over, which pushes the icon to
        // the row's end.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = SQTheme.colors.core02,
            style = SQTheme.typography.headlineRegular
        )
        // Unselected rows leave the trailing slot empty, and the icon has no content description.
        if (isSelected) {
            Icon(
                imageVector = SQTheme.icons.check,
                contentDescription = null,
                tint = SQTheme.colors.core02
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun SelectableTimeFilterRowSelectedPreview() {
    SelectableTimeFilterRow(
        label = "1 month",
        isSelected = true
    )
}

@Composable
@Preview(showBackground = true)
private fun SelectableTimeFilterRowUnselectedPreview() {
    SelectableTimeFilterRow(
        label = "3 months",
        isSelected = false
    )
}
