/*
 * Exposes the recommendation number as UI state by converting the use case's Result flow with
 * asUiStateResult. uiState is a plain Flow with no initial value, so the RecommendationNumber
 * composable supplies Loading.
 */
package com.mivetix.android.framework.accountV2.recommendationNumber.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.accountV2.recommendationNumber.domain.RecommendationNumberUseCases
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.ui.model.UiState
import kotlinx.coroutines.flow.Flow

class RecommendationNumberViewModel(
    recommendationNumberUseCases: RecommendationNumberUseCases
) : ViewModel() {

    val uiState: Flow<UiState<String>> = recommendationNumberUseCases.getRecommendationNumber().asUiStateResult()
}
