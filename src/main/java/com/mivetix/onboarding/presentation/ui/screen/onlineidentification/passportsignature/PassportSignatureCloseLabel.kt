/*
 * Shows the localized close text in the theme's button typography, as a label for a close action.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R

/**
 * The RowScope receiver means this can only be called inside Row-scoped content, such as a
 * Material button's content lambda.
 */
@Composable
private fun RowScope.PassportSignatureCloseLabel() {
    Text(
        text = stringResource(R.string.onboarding_close),
        style = MaterialTheme.typography.button
    )
}
