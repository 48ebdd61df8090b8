/*
 * Renders the body text of the pending-document dialog in body1 typography, tinted with the app's
 * on-secondary color resource.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R

@Composable
private fun PassportSignaturePendingDialogMessage() {
    // colorResource resolves the color from resources during composition, so it follows the active
    // configuration, such as night mode.
    Text(
        text = stringResource(R.string.onboarding_document_selection_pending_dialog_message),
        color = colorResource(R.color.mivetix_color_on_secondary),
        style = MaterialTheme.typography.body1
    )
}
