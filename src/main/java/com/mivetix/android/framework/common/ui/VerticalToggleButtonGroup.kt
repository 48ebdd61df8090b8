/*
 * Draws a vertical stack of full-width text buttons, one per item, that act as toggles with either
 * single or multiple selection. The selection is kept as a list of indices that survives
 * recreation and starts empty whenever a different item list is passed. Each tap rebuilds that
 * list and reports the matching items to the caller, in the order they were selected. Colours
 * animate between the selected and unselected look, and only the outer corners of the stack are
 * rounded, so the buttons read as one bordered block.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Alpha of the primary-colour tint filled behind a selected button.
 */
private const val SELECTED_ALPHA = 0.12f

@Composable
fun <T : Any> VerticalToggleButtonGroup(
    buttons: List<T>,
    buttonToStringMapper: @Composable (T) -> String,
    modifier: Modifier = Modifier,
    enableMultiSelection: Boolean = false,
    onSelectionChanged: (List<T>) -> Unit,
) {
    // Indices rather than items are stored so the state can be saved, and keying on buttons
    // discards indices that may no longer fit a new list.
    var selectedIndexList by rememberSaveable(buttons) { mutableStateOf(listOf<Int>()) }

    Column(modifier = modifier) {
        buttons.forEachIndexed { index, button ->
            val isFirst = index == 0
            // With a single button both flags are true, but isFirst is checked first, so only its
            // top corners get rounded.
            val isLastIndex = index == buttons.lastIndex

            val selected = index in selectedIndexList
            val borderColor = animateColorAsState(
                if (selected) {
                    MaterialTheme.colors.primary
                } else {
                    SQTheme.colors.core06
                }
            ).value
            val textColor = animateColorAsState(
                if (selected) {
                    MaterialTheme.colors.primary
                } else {
                    LocalContentColor.current
                }
            ).value
            val backgroundColor = animateColorAsState(
                if (selected) {
                    MaterialTheme.colors.primary.copy(alpha = SELECTED_ALPHA)
                } else {
                    Color.Transparent
                }
            ).value
            // For three buttons, index 0 gets the theme's small top corners, index 2 its small
            // bottom corners, and index 1 square corners.
            val shape = when {
                isFirst -> RoundedCornerShape(
                    topStart = MaterialTheme.shapes.small.topStart,
                    topEnd = MaterialTheme.shapes.small.topEnd,
                    bottomEnd = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp),
                )
                isLastIndex -> RoundedCornerShape(
                    topStart = CornerSize(0.dp),
                    topEnd = CornerSize(0.dp),
                    bottomEnd = MaterialTheme.shapes.small.bottomEnd,
                    bottomStart = MaterialTheme.shapes.small.bottomStart,
                )
                else -> RectangleShape
            }
            // Each button is moved up by its index in dp, so index 2 sits 2dp higher, and a
            // selected one is raised in z-order so its border draws over the neighbour it
            // overlaps.
            Text(
                text = buttonToStringMapper(button),
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = -index.dp) // for overlapping border - can show 2 borders after each other.
                    .zIndex(if (selected) 1f else 0f)
                    .background(color = backgroundColor, shape = shape)
                    .clickable {
                        // In multi mode a tap toggles this index in or out, while in single mode
                        // it replaces the selection with this index, or clears it when this button
                        // was already selected.
                        selectedIndexList = when {
                            enableMultiSelection && selected -> selectedIndexList.minus(index)
                            enableMultiSelection && !selected -> selectedIndexList.plus(index)
                            !enableMultiSelection && !selected -> listOf(index)
                            else -> listOf()
                        }
                        // Indices are mapped back to items only after the state is updated, so the
                        // callback sees the new selection.
                        onSelectionChanged(selectedIndexList.map { buttons[it] })
                    }
                    .border(
                        width = SQTheme.dimensions.verticalToggleButtonGroupBorderWidth,
                        color = borderColor,
                        shape = shape,
                    )
                    .padding(SQTheme.spacings.baseline),
                color = textColor,
                maxLines = 1,
                style = SQTheme.typography.bodyMedium,
            )
        }
    }
}
