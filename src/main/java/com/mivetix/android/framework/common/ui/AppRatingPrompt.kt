package com.mivetix.android.framework.common.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.viewmodel.SQFrameworkViewModel
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptManagerInterface
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Compose wrapper for displaying the rating prompt if needed.
 *
 * This wrapper takes care of getting tracking consent information as well as collecting the "should rate" status
 * to decide whether to display the rating prompt.
 *
 * Use this composable as you would any other you place in a scaffold containing a root navigation graph:
 * ```
 *    AuthenticatedContent(... ) {
 *        AppRatingPrompt() // need to call this to enable rating prompt
 *        ... // rest of implementation here
 *    }
 *
 * ```
 */
@Composable
fun AppRatingPrompt(
    frameworkViewModel: SQFrameworkViewModel = koinViewModel(),
    ratingPromptManager: RatingPromptManagerInterface = koinInject(),
    ratingPromptViewModel: RatingPromptViewModel = koinViewModel(),
) {
    // Starting from Loading means nothing is shown until the view model emits a value.
    val state by ratingPromptViewModel.shouldDisplayRatingPrompt.collectAsState(initial = UiState.Loading)
    val owner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // This is null when the context does not lead to an AppCompatActivity, and then the prompt is
    // skipped.
    val activity = context.findActivity() as? AppCompatActivity
    // Keyed on Unit, so the tracking check runs once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Only the check matters here; its result is discarded.
        frameworkViewModel.checkTrackingPreferences().observeResourceOnce(owner) {
            //do nothing
        }
    }

    when (val uiState = state) {
        is UiState.Success -> {
            // The prompt is shown only when the view model reports true and an activity was found;
            // once shown it is remembered as asked, which turns the state false.
            if (uiState.data && activity != null) {
                LaunchedEffect(Unit) {
                    ratingPromptManager.displayRatingPrompt(activity)
                    ratingPromptViewModel.setRatingPromptRequested()
                }
            }
        }

        is UiState.Loading -> {}

        is UiState.Error -> {}
    }
}
