/*
 * Draws a pill-shaped, horizontally scrolling row of options and reports the chosen one through
 * onValueSelected. The caller owns the selection: an item is highlighted only when it equals
 * selectedValue, so a tap moves the highlight only once the caller passes the tapped value back
 * in. The callback runs on a tap, and through a keyed effect on first composition and whenever
 * selectedValue changes.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

@Composable
fun <T> SegmentedControl(
    values: List<T>,
    valueToStringMapper: @Composable (T) -> String,
    selectedValue: T,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background,
    selectedBackgroundColor: Color = MaterialTheme.colors.surface,
    textColor: Color = SQTheme.colors.core03,
    selectedTextColor: Color = MaterialTheme.colors.primary,
    onValueSelected: (T) -> Unit
) {
    // With no options, nothing is drawn and the callback never runs, not even for selectedValue.
    if (values.isEmpty()) return
    // With a single option, no row is drawn, but selectedValue is still reported so the caller
    // sees a selection.
    if (values.size == 1) {
        LaunchedEffect(selectedValue) { onValueSelected(selectedValue) }
        return
    }

    // The current selection is reported when it first appears and whenever it changes
    LaunchedEffect(selectedValue) { onValueSelected(selectedValue) }

    // SpaceBetween spreads the pills across any spare width, and the lazy row scrolls when they
    // overflow.
    LazyRow(
        modifier = modifier
            .height(SQTheme.dimensions.segmentedControlHeight)
            .background(backgroundColor, CircleShape)
            .selectableGroup(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Matching uses ==, so duplicate entries all highlight together: with values [A, B, A] and
        // A selected, two pills are filled.
        items(values) { value ->
            val isSelected = value == selectedValue
            // The border is painted in the row's background colour over each pill, which insets
            // the selected fill from the row edge by the border width.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .border(
                        SQTheme.dimensions.segmentedControlBorderWidth,
                        color = backgroundColor,
                        shape = CircleShape
                    )
                    .clip(CircleShape)
                    .background(color = if (isSelected) selectedBackgroundColor else Color.Transparent)
                    .selectable(
                        selected = isSelected,
                        onClick = { onValueSelected(value) }
                    )
                    .padding(horizontal = SQTheme.spacings.baseline),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = valueToStringMapper(value),
                    color = if (isSelected) selectedTextColor else textColor,
                    style = if (isSelected) SQTheme.typography.bodyMedium else SQTheme.typography.bodyRegular
                )
            }
        }
    }
}
