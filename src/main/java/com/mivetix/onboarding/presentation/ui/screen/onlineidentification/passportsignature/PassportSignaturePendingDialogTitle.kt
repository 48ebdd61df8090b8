/*
 * Renders the pending-document dialog's title text in body1 typography.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R

@Composable
private fun PassportSignaturePendingDialogTitle() {
    // No color is passed, so the text takes its color from the style or the surrounding content
    // color.
    Text(
        text = stringResource(R.string.onboarding_document_selection_pending_dialog_title),
        style = MaterialTheme.typography.body1
    )
}
