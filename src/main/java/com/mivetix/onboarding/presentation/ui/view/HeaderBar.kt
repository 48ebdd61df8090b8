/*
 * Draws a full-width top app bar with a title in the theme's h6 style, an optional navigation icon
 * and actions, plus a preview of it inside the onboarding theme.
 */
package com.mivetix.onboarding.presentation.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.TOP_APP_BAR_ELEVATION

@Composable
fun HeaderBar(
    title: String = "Onboarding",
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit) = {},
    newLookAndFeel: Boolean = false
) {
    val colors = MaterialTheme.colors
    // When newLookAndFeel is true, the bar takes the theme background colour instead of the
    // primary colour; its elevation comes from the shared theme constant.
    TopAppBar(
        title = { Text(text = title, style = MaterialTheme.typography.h6) },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = if (newLookAndFeel) colors.background else colors.primary,
        elevation = TOP_APP_BAR_ELEVATION.dp
    )
}

@Preview
@Composable
private fun Preview() {
    // Uses every default: title "Onboarding", no navigation icon, no actions and the primary
    // colour as background.
    OnboardingTheme { HeaderBar() }
}
