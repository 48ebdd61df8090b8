/*
 * Runs the TWINT approval on screen. It asks the view model for a UiState flow and shows a spinner
 * while loading. On success it finishes the activity with OK; on error it finishes with CANCELED
 * from the error dialog's callback.
 */
package com.mivetix.android.framework.twint.presentation

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.ErrorMessageDialog
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.twint.presentation.model.TwintInfoRequestItem
import org.koin.androidx.compose.koinViewModel

/**
 * Approves the TWINT request for the logged-in client, then hands control back to TWINT with the
 * outcome as the activity result.
 */
@Composable
fun TwintAuth(
    activity: Activity,
    request: TwintInfoRequestItem,
    model: TwintViewModel = koinViewModel(),
) {
    // remember keyed on request keeps the same flow across recompositions, so collectAsState keeps
    // one collection instead of starting a new authorization each time; a different request builds
    // a new flow.
    val authorization = remember(request) { model.authorize(request) }
    val state by authorization.collectAsState(initial = UiState.Loading)

    when (val current = state) {
        UiState.Loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = SQTheme.colors.core02)
        }

        is UiState.Success -> {
            // setResult comes before finish so the caller receives the outcome.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        is UiState.Error -> ErrorMessageDialog(exception = current.exception) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
