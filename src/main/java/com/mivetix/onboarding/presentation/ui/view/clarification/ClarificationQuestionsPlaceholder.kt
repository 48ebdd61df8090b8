/*
 * Single-line placeholder text for the clarification questions input, in body1 style.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * With maxLines set to 1, a translation longer than the available width is cut to one line instead
 * of growing the field.
 */
internal val ClarificationQuestionsPlaceholder: @Composable() (() -> Unit) =
    {
        Text(
            text = stringResource(R.string.onboarding_clarification_questions_placeholder),
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
    }
