/*
 * Presentation side of the rating prompt: screens observe whether to show it, mark it as shown,
 * and record launches, logins and trades through the use cases.
 */
package com.mivetix.android.framework.ratingPrompt.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.ratingPrompt.domain.RatingPromptUseCases
import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * shouldDisplayRatingPrompt() is called once with its default time, so the 30-day usage window is
 * fixed when this view model is created.
 */
class RatingPromptViewModel(
    private val ratingPromptUseCases: RatingPromptUseCases,
) : ViewModel() {

    /** True when the rating should be asked for now; false again once [setRatingPromptRequested]. */
    val shouldDisplayRatingPrompt: Flow<UiState<Boolean>> = ratingPromptUseCases.shouldDisplayRatingPrompt()
        .distinctUntilChanged()
        .asUiState()

    /** Remembers that the rating was asked for now. */
    fun setRatingPromptRequested() = ratingPromptUseCases.setRatingPromptRequested()

    fun recordAppLaunchEvent(): LiveData<Resource<Unit>> = createLiveData {
        // flow {} is cold, so the launch is recorded only when this flow is collected, once for
        // each collection.
        flow { emit(ratingPromptUseCases.recordEvent(RatingPromptEventEntity.APP_LAUNCH)) }
    }

    fun recordLoginEvent() {
        // Fire-and-forget: the write is cancelled if the view model is cleared before it finishes.
        viewModelScope.launch { ratingPromptUseCases.recordEvent(RatingPromptEventEntity.LOGIN) }
    }

    fun recordTradeEvent() {
        viewModelScope.launch { ratingPromptUseCases.recordEvent(RatingPromptEventEntity.TRADE) }
    }
}
