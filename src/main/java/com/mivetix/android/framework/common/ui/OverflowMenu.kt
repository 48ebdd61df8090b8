/*
 * Shows an icon button that opens and closes a dropdown list of the given items, each labeled
 * through the mapper. One saved boolean drives whether the list is shown: the button flips it,
 * dismissal clears it, and the selection callback is passed straight through to the dropdown.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun <T> OverflowMenu(
    items: List<T>,
    itemToStringMapper: @Composable (T) -> String,
    modifier: Modifier = Modifier,
    overflowIconTint: Color = LocalContentColor.current,
    onItemSelected: (T) -> Unit
) {
    // Kept with rememberSaveable, so the open state survives configuration changes and process
    // recreation.
    var showOverflowMenu by rememberSaveable { mutableStateOf(false) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The tint reaches only the icon button; the dropdown sits outside this provider and keeps
        // the surrounding content color.
        CompositionLocalProvider(LocalContentColor provides overflowIconTint) {
            IconButton(
                onClick = {
                    showOverflowMenu = !showOverflowMenu
                },
            ) { ComposableSingletonsOverflowMenuKt.overflowMenuIcon() }
        }

        Dropdown(items, itemToStringMapper, showOverflowMenu, onDismiss = {
            showOverflowMenu = false
        }, onItemSelected = onItemSelected)
    }
}
