/*
 * Draws a labelled pill that opens a dropdown of items, in a single-selection form and a
 * multi-selection form. Both public overloads pass their data to BasePillMenu along with a lambda
 * that builds the matching Dropdown. BasePillMenu owns the open/closed state, draws the pill and
 * hands that state and a close callback to the lambda.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Single-selection form: selectedItem is passed to Dropdown as the current choice, and
 * onItemSelected receives only the item.
 */
@Composable
public fun <T> PillMenu(
    items: List<T>,
    itemToStringMapper: @Composable (T) -> String,
    selectedItem: T,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    onItemSelected: (T) -> Unit,
) {
    BasePillMenu(
        items = items,
        label = label,
        modifier = modifier,
        leadingIcon = leadingIcon,
        dropdown = { expanded, onDismiss ->
            Dropdown(
                items = items,
                itemToStringMapper = itemToStringMapper,
                selectedItem = selectedItem,
                isExpanded = expanded,
                onDismiss = onDismiss,
                onItemSelected = onItemSelected,
            )
        },
    )
}

/**
 * Multi-selection form: onItemSelected receives the item together with a Boolean from Dropdown,
 * and singleSelectionRequired is forwarded to Dropdown unchanged.
 */
@Composable
public fun <T> PillMenu(
    items: List<T>,
    itemToStringMapper: @Composable (T) -> String,
    selectedItems: List<T>,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    singleSelectionRequired: Boolean = false,
    onItemSelected: (T, Boolean) -> Unit,
) {
    BasePillMenu(
        items = items,
        label = label,
        modifier = modifier,
        leadingIcon = leadingIcon,
        dropdown = { expanded, onDismiss ->
            Dropdown(
                items = items,
                itemToStringMapper = itemToStringMapper,
                selectedItems = selectedItems,
                isExpanded = expanded,
                singleSelectionRequired = singleSelectionRequired,
                onDismiss = onDismiss,
                onItemSelected = onItemSelected,
            )
        },
    )
}

@Composable
private fun <T> BasePillMenu(
    items: List<T>,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    dropdown: @Composable (expanded: Boolean, onDismiss: () -> Unit) -> Unit,
) {
    // An empty list returns before any state is remembered, so nothing is drawn, not even the pill
    // or its label.
    if (items.isEmpty()) return

    // rememberSaveable keeps the open/closed flag across recreation such as rotation; the menu
    // starts closed.
    var showDropdown by rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Each tap flips the flag, so a second tap on an open pill closes it.
        Pill(
            onPillSelected = { showDropdown = !showDropdown },
            leadingIcon = leadingIcon?.let {
                {
                    // Color.Unspecified leaves the painter's own colours untinted, and the label
                    // serves as the icon's content description.
                    Icon(
                        painter = leadingIcon,
                        modifier = Modifier.size(SQTheme.dimensions.pillLeadingIconSize),
                        tint = Color.Unspecified,
                        contentDescription = label,
                    )
                }
            },
            trailingIcon = {
                AnimatedCollapseIcon(
                    isExpanded = showDropdown,
                )
            },
        ) {
            Text(
                text = label,
                style = SQTheme.typography.bodyMedium,
            )
        }
        // Calling the dropdown inside the Box places it at the Box's top start; its dismiss
        // callback can only close the menu, never open it.
        dropdown(showDropdown) { showDropdown = false }
    }
}
