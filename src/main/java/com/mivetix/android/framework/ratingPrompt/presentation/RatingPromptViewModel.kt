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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RatingPromptViewModel(
    private val ratingPromptUseCases: RatingPromptUseCases,
) : ViewModel() {

    /**
     * True when the rating should be asked for now; the request is then remembered, so the next
     * values are false.
     */
    val shouldDisplayRatingPrompt: Flow<UiState<Boolean>> = ratingPromptUseCases.shouldDisplayRatingPrompt()
        .distinctUntilChanged()
        .onEach { shouldDisplay -> if (shouldDisplay) ratingPromptUseCases.setRatingPromptRequested() }
        .asUiState()

    fun recordAppLaunchEvent(): LiveData<Resource<Unit>> = createLiveData {
        flow { emit(ratingPromptUseCases.recordEvent(RatingPromptEventEntity.APP_LAUNCH)) }
    }

    fun recordLoginEvent() {
        viewModelScope.launch { ratingPromptUseCases.recordEvent(RatingPromptEventEntity.LOGIN) }
    }
}
