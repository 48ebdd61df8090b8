/*
 * Provides a fixed button label that is read from a string resource and drawn in the theme's
 * button text style.
 */
package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * The RowScope receiver matches the content slot of Material buttons, which lay out their content
 * in a row.
 */
internal val ActionListButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.onboarding_account_ready_goto_account),
        style = MaterialTheme.typography.button,
    )
}
