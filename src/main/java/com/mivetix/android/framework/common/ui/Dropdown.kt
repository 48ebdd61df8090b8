/*
 * Renders a list as a Material drop-down menu in three variants: plain text rows, rows with a
 * radio button marking one selected item, and rows with checkboxes for several selected items.
 * Each menu opens SQTheme.spacings.small below its anchor and labels rows through the composable
 * mapper. The first two variants report the clicked item and then call onDismiss. The checkbox
 * variant only reports the toggle and leaves the menu open, so the caller must pass back an
 * updated selectedItems to show the change.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

@Composable
public fun <T> Dropdown(
    items: List<T>,
    itemToStringMapper: @Composable (T) -> String,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onItemSelected: (T) -> Unit,
) {
    DropdownMenu(
        expanded = isExpanded,
        onDismissRequest = onDismiss,
        modifier = modifier,
        offset = DpOffset(0.dp, SQTheme.spacings.small)
    ) {
        items.forEach { item ->
            DropdownMenuItem(
                onClick = {
                    onItemSelected(item)
                    onDismiss()
                }
            ) {
                Text(
                    text = itemToStringMapper(item),
                    style = SQTheme.typography.bodyRegular
                )
            }
        }
    }
}

@Composable
public fun <T> Dropdown(
    items: List<T>,
    itemToStringMapper: @Composable (T) -> String,
    selectedItem: T,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onItemSelected: (T) -> Unit,
) {
    DropdownMenu(
        expanded = isExpanded,
        onDismissRequest = onDismiss,
        modifier = modifier,
        offset = DpOffset(0.dp, SQTheme.spacings.small)
    ) {
        items.forEach { item ->
            val onClick = {
                onItemSelected(item)
                onDismiss()
            }
            DropdownMenuItem(onClick = onClick) {
                // Turning off minimum touch-target enforcement keeps the radio button at its drawn
                // size, so rows stay compact. The whole row still takes clicks.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    RadioButton(
                        selected = (item == selectedItem),
                        onClick = onClick
                    )
                }
                Text(
                    text = itemToStringMapper(item),
                    modifier = Modifier.padding(start = SQTheme.spacings.baseline),
                    style = SQTheme.typography.bodyRegular
                )
            }
        }
    }
}

@Composable
public fun <T> Dropdown(
    items: List<T>,
    itemToStringMapper: @Composable (T) -> String,
    selectedItems: List<T>,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    singleSelectionRequired: Boolean = false,
    onDismiss: () -> Unit,
    onItemSelected: (T, selected: Boolean) -> Unit,
) {
    DropdownMenu(
        expanded = isExpanded,
        onDismissRequest = onDismiss,
        modifier = modifier,
        offset = DpOffset(0.dp, SQTheme.spacings.small)
    ) {
        items.forEach { item ->
            val selected = selectedItems.contains(item)
            val onClick = {
                if (!singleSelectionRequired || !selected || selectedItems.size > 1) {
                    onItemSelected(item, !selected)
                }
            }
            DropdownMenuItem(onClick = onClick) {
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // Adapts onClick to the Boolean callback. The checked value passed in is
                    // ignored because onClick derives the toggle from selected.
                    val onCheckedChange = remember(onClick) {
                        { _: Boolean -> onClick() }
                    }
                    Checkbox(
                        checked = selected,
                        onCheckedChange = onCheckedChange
                    )
                }
                Text(
                    text = itemToStringMapper(item),
                    modifier = Modifier.padding(start = SQTheme.spacings.baseline),
                    style = SQTheme.typography.bodyRegular
                )
            }
        }
    }
}
