/*
 * Exposes the opt-in check to the screen as UI state.
 */
package com.mivetix.android.framework.advisory.check.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.advisory.check.domain.AdvisoryCheckUseCases
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow

/**
 * The flow is built once, when the view model is created, from the use cases passed in.
 */
class AdvisoryCheckViewModel(
    advisoryCheckUseCases: AdvisoryCheckUseCases,
) : ViewModel() {
    /**
     * Whether the client has answered the questionnaire, which opens the recommendations.
     */
    val hasOptedIn: Flow<UiState<Boolean>> = advisoryCheckUseCases.hasOptedIn().asUiStateResult()
}
