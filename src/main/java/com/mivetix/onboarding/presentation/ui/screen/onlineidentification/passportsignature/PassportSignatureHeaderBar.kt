/*
 * Draws the screen's header bar with the localized passport signature title.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.HeaderBar

/**
 * The ColumnScope receiver limits calls to inside a Column's content lambda.
 */
@Composable
private fun ColumnScope.PassportSignatureHeaderBar() {
    HeaderBar(stringResource(R.string.onboarding_document_selection_type_passport_signature))
}
