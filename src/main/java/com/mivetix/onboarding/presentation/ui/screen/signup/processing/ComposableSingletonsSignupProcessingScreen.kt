/*
 * Holds a single composable lambda, created once and reused, that draws a HeaderBar with the
 * localized processing title inside a column scope.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.HeaderBar

/**
 * Keeping the lambda in an object means one instance is shared rather than rebuilt on each
 * composition.
 */
internal object `ComposableSingletons$SignupProcessingScreenKt` {
    // Header shown at the top of the processing screen surface
    val `lambda-1`: @Composable ColumnScope.() -> Unit = {
        HeaderBar(stringResource(R.string.onboarding_processing_title))
    }
}
