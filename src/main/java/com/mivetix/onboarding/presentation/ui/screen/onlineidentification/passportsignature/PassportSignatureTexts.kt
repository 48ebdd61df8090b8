package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * Texts of the passport signature screen and of its pending documents dialog, read from the
 * string resources during composition.
 */
internal object PassportSignatureTexts {
    val TITLE: String
        @Composable get() = stringResource(R.string.onboarding_document_selection_type_passport_signature)

    val PENDING_ERROR_TITLE: String
        @Composable get() = stringResource(R.string.onboarding_document_selection_pending_dialog_title)

    val PENDING_ERROR_SUBTITLE: String
        @Composable get() = stringResource(R.string.onboarding_document_selection_pending_dialog_message)

    val PENDING_ERROR_RETRY_UPLOAD: String
        @Composable get() = stringResource(R.string.onboarding_retry)

    val PENDING_ERROR_CANCEL: String
        @Composable get() = stringResource(R.string.onboarding_close)
}
