/*
 * Exposes feature flags to the UI as one flow of UiState values, taken from the use cases' refresh
 * call and wrapped by asUiState.
 */
package com.mivetix.android.framework.featureFlags.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsUseCases
import com.mivetix.android.framework.featureFlags.domain.model.FeatureFlagsEntity
import kotlinx.coroutines.flow.Flow

class FeatureFlagsViewModel(
    featureFlagsUseCases: FeatureFlagsUseCases
) : ViewModel() {

    /**
     * refreshFeatureFlags is called once, when the ViewModel is built, and every collector of
     * uiState gets that same Flow instance.
     */
    val uiState: Flow<UiState<FeatureFlagsEntity>> = featureFlagsUseCases
        .refreshFeatureFlags()
        .asUiState()
}
