/*
 * Draws the Material Refresh vector in the theme's primary color. No modifier is passed, so the
 * Icon's default size and placement apply.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun RefreshIcon() {
    // The tint follows MaterialTheme, so the color changes with whatever theme encloses this call.
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = stringResource(android.R.string.cancel),
        tint = MaterialTheme.colors.primary
    )
}
