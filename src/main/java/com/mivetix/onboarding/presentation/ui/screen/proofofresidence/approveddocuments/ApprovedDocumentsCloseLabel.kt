/*
 * Renders the localized close text using the theme's button typography.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * The RowScope receiver means it can only be called inside a Row scope, such as button content.
 */
@Composable
internal fun RowScope.ApprovedDocumentsCloseLabel() = Text(
    text = stringResource(id = R.string.onboarding_close),
    style = MaterialTheme.typography.button
)
