/*
 * Holds fixed pieces of passport screen content as reusable composable lambdas: a header bar, the
 * retry and close button labels, and the title and message of the pending documents dialog. Each
 * lambda reads its text from string resources during composition, so the text follows the current
 * configuration. The receiver types match where each piece is placed: ColumnScope for the header,
 * RowScope for button content and no receiver for the dialog slots.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passport

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.HeaderBar

/**
 * Because this is an object, each lambda is created once and the same instance is shared by every
 * composition that uses it.
 */
object `ComposableSingletons$PassportScreenKt` {
    // Header of the passport screen.
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        HeaderBar(stringResource(R.string.onboarding_document_selection_type_passport))
    }

    // Label of the retry button.
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_retry),
            style = MaterialTheme.typography.button
        )
    }

    // Label of the close button.
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_close),
            style = MaterialTheme.typography.button
        )
    }

    // Title of the pending documents dialog.
    internal val lambda_4: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_document_selection_pending_dialog_title),
            style = MaterialTheme.typography.body1
        )
    }

    // Message of the pending documents dialog.
    internal val lambda_5: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_document_selection_pending_dialog_message),
            color = colorResource(R.color.mivetix_color_on_secondary),
            style = MaterialTheme.typography.body1
        )
    }
}
