/*
 * Draws the localized whats-new get-started label in the theme's medium body text style.
 */
package com.mivetix.android.framework.whatsNew.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun RowScope.WhatsNewGetStartedText() {
    Text(
        text = stringResource(R.string.sq_whats_new_get_started),
        style = SQTheme.typography.bodyMedium,
    )
}
