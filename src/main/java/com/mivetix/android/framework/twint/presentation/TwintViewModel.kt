/*
 * Turns a TWINT request into a UiState flow for the screen.
 */
package com.mivetix.android.framework.twint.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.twint.domain.TwintUseCases
import com.mivetix.android.framework.twint.presentation.model.TwintInfoRequestItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class TwintViewModel(
    private val useCases: TwintUseCases
) : ViewModel() {
    fun authorize(request: TwintInfoRequestItem): Flow<UiState<Unit>> {
        // A request without an id never reaches the use case; the screen gets an immediate Error
        // instead, for example when the launch intent has neither the extra nor the query
        // parameter.
        val requestId = request.requestId
            ?: return flowOf(UiState.Error(IllegalArgumentException("No TWINT request")))
        return useCases.authorize(requestId).asUiStateResult()
    }
}
