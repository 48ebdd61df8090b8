package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.annotation.StringRes

/**
 * Drop down menu component, able to render different types of content.
 *
 * @param labelRes mandatory [StringRes] resource id.
 * @param items mandatory list of items to set in the dropdown menu.
 * @param selectedValue mandatory selected item.
 * @param modifier optional [Modifier].
 * @param itemToStringMapper mandatory map to String implementation used to render the menu items.
 * @param onItemSelected mandatory callback to notify of item selection.
 */
@Composable
public fun <T> SQDropdownMenu(
    @StringRes labelRes: Int,
    items: List<T>,
    selectedValue: T,
    modifier: Modifier = Modifier,
    itemToStringMapper: @Composable (T) -> String,
    onItemSelected: (T) -> Unit
) {
    // Resolves the label resource and delegates to the String overload.
    SQDropdownMenu(
        stringResource(labelRes),
        items,
        selectedValue,
        modifier,
        itemToStringMapper,
        onItemSelected
    )
}

/**
 * Drop down menu component, able to render different types of content.
 *
 * @param items mandatory list of items to set in the dropdown menu.
 * @param label mandatory label String used as a title.
 * @param selectedValue mandatory selected item.
 * @param modifier optional [Modifier].
 * @param itemToStringMapper mandatory map to String implementation used to render the menu items.
 * @param onItemSelected mandatory callback to notify of item selection.
 */
@Composable
public fun <T> SQDropdownMenu(
    label: String,
    items: List<T>,
    selectedValue: T,
    modifier: Modifier = Modifier,
    itemToStringMapper: @Composable (T) -> String,
    onItemSelected: (T) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // rememberSaveable keeps the menu open or closed across configuration changes.
        var showDropdown by rememberSaveable { mutableStateOf(false) }

        val source = remember { MutableInteractionSource() }
        // Avoid showing arrow icon and don't allow click if the DropDownMenu is not usable.
        val hasSeveralItems = items.size > 1

        // With enabled = false the field takes no focus or keyboard input, so taps reach the
        // clickable modifier instead; readOnly and the no-op onValueChange keep the shown text
        // tied to selectedValue.
        OutlinedTextField(
            value = itemToStringMapper(selectedValue),
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = source,
                    indication = null,
                    enabled = hasSeveralItems
                ) {
                    // Toggling lets a second tap on the field close the menu.
                    showDropdown = !showDropdown
                },
            enabled = false,
            readOnly = true,
            label = { Text(label) },
            trailingIcon = if (hasSeveralItems) {
                { AnimatedCollapseIcon(isExpanded = showDropdown) }
            } else {
                // With zero or one item there is no icon and the click is disabled, so the menu
                // can never open.
                null
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.disabledColors()
        )

        // The selection is owned by the caller: the field only shows a new value once the caller
        // passes a new selectedValue after onItemSelected fires.
        Dropdown(
            items = items,
            itemToStringMapper = itemToStringMapper,
            isExpanded = showDropdown,
            onDismiss = { showDropdown = false },
            onItemSelected = onItemSelected
        )
    }
}
