/*
 * Wraps an outlined info icon in a Compose icon button that calls the supplied callback on each
 * tap.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable

/**
 * Info button of the overview card.
 */
internal class OverviewCardInfoIconButton(
    private val onInfoButtonClick: () -> Unit
) {

    @Composable
    fun Content() {
        IconButton(onClick = onInfoButtonClick) {
            // The content description is null, so accessibility services get no label for this
            // icon.
            Icon(Icons.Outlined.Info, null)
        }
    }
}
