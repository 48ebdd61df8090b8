/*
 * Holds five fixed composable lambdas that supply the id card screen's header, retry and close
 * button labels, and the pending dialog's title and message, all read from string resources. None
 * of them captures outer variables, so each is created once and the same instance can be handed to
 * a slot on every recomposition without forcing it to recompose.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.idcard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.HeaderBar

@Suppress("MaxLineLength")
object `ComposableSingletons$IdCardScreenKt` {
    // Composable singletons used by IdCardScreen.kt

    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = @Composable {
        HeaderBar(title = stringResource(R.string.onboarding_document_selection_type_id_card))
    }

    /**
     * The RowScope receiver lets this label be placed in a Row-based slot such as button content;
     * lambda-3 has the same shape for the close label.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.onboarding_retry),
             style = MaterialTheme.typography.button)
    }

    internal val `lambda-3`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = stringResource(R.string.onboarding_close),
             style = MaterialTheme.typography.button)
    }

    internal val `lambda-4`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.onboarding_document_selection_pending_dialog_title),
             style = MaterialTheme.typography.body1)
    }

    /**
     * Unlike lambda-4, this message also sets its text color from a color resource, on top of the
     * body1 style.
     */
    internal val `lambda-5`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.onboarding_document_selection_pending_dialog_message),
             style = MaterialTheme.typography.body1,
             color = colorResource(id = R.color.mivetix_color_on_secondary))
    }

}
