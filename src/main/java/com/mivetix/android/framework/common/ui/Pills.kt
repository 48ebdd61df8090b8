/*
 * Shows a list of values as a horizontally scrolling row of selectable chips and reports the
 * chosen value to the caller. The first Pills keeps the selected index in saveable state and
 * passes it to the second Pills, which takes the index and a setter from its caller and draws each
 * entry through Pill. On a click, the index is updated through the setter first and then the item
 * goes to onPillSelected. Pill maps the selected flag and the four colors onto a FilterChip.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ChipDefaults
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun <T> Pills(
    pills: List<T>,
    pillToStringMapper: @Composable (T) -> String,
    onPillSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = SQTheme.colors.core03,
    selectedBackgroundColor: Color = SQTheme.colors.core06,
    selectedContentColor: Color = SQTheme.colors.core02,
) {
    // Returning here keeps pills[0] below from being read on an empty list, so nothing is drawn
    // and no callback fires.
    if (pills.isEmpty()) {
        return
    }
    // The first pill is selected (and reported) whenever the list changes
    var selectedPillIndex by rememberSaveable(pills) {
        // The callback runs inside the state initializer during composition, so recompositions
        // with the same list do not repeat it.
        val initialSelectedPillIndex = 0
        onPillSelected(pills[initialSelectedPillIndex])
        mutableIntStateOf(initialSelectedPillIndex)
    }
    // Drawing is delegated to the overload below, which gets the remembered index and a setter
    // that writes back to it.
    Pills(
        pills,
        pillToStringMapper,
        onPillSelected,
        modifier,
        selectedPillIndex,
        { selectedPillIndex = it },
        backgroundColor,
        contentColor,
        selectedBackgroundColor,
        selectedContentColor
    )
}

/**
 * In this variant the caller owns selectedPillIndex, and an index outside 0 until pills.size
 * leaves no pill highlighted.
 */
@Composable
fun <T> Pills(
    pills: List<T>,
    pillToStringMapper: @Composable (T) -> String,
    onPillSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    selectedPillIndex: Int,
    setSelectedPillIndex: (Int) -> Unit,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = SQTheme.colors.core03,
    selectedBackgroundColor: Color = SQTheme.colors.core06,
    selectedContentColor: Color = SQTheme.colors.core02,
) {
    if (pills.isEmpty()) {
        return
    }
    // A single item gets no row at all, and that item is reported to onPillSelected each time this
    // branch composes.
    if (pills.size == 1) {
        onPillSelected(pills[0])
    } else {
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = SQTheme.spacings.baseline),
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
        ) {
            // For example, with pills A, B, C and selectedPillIndex 0, tapping C calls
            // setSelectedPillIndex(2) and then onPillSelected(C), and the next composition
            // highlights the third chip.
            itemsIndexed(pills) { index, pill ->
                val isPillSelected = index == selectedPillIndex
                Pill(
                    selected = index == selectedPillIndex,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    selectedBackgroundColor = selectedBackgroundColor,
                    selectedContentColor = selectedContentColor,
                    onPillSelected = {
                        setSelectedPillIndex(index)
                        onPillSelected(pill)
                    },
                ) {
                    // The selected pill's text uses the medium style and the others use the
                    // regular style, in addition to the chip's color change.
                    Text(
                        pillToStringMapper(pill),
                        style =
                        if (isPillSelected) SQTheme.typography.bodyMedium
                        else SQTheme.typography.bodyRegular,
                    )
                }
            }
        }
    }
}

/**
 * One chip with a fixed height taken from the theme, whose selection state comes only from the
 * selected argument.
 */
@Composable
fun Pill(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = SQTheme.colors.core03,
    selectedBackgroundColor: Color = SQTheme.colors.core06,
    selectedContentColor: Color = SQTheme.colors.core02,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onPillSelected: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // The border always uses selectedBackgroundColor, so unselected chips are outlined in the
    // selected fill color.
    FilterChip(
        selected = selected,
        onClick = onPillSelected,
        modifier = modifier
            .height(SQTheme.dimensions.pillHeight),
        border = BorderStroke(SQTheme.dimensions.pillBorderWidth, selectedBackgroundColor),
        colors = ChipDefaults.outlinedFilterChipColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            selectedBackgroundColor = selectedBackgroundColor,
            selectedContentColor = selectedContentColor
        ),
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        content = content
    )
}
