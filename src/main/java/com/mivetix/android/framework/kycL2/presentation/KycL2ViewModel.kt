/*
 * Turns the use case's KycL2 action entities into presentation items and exposes them to the UI as
 * UiState values.
 */
package com.mivetix.android.framework.kycL2.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.kycL2.domain.Kycl2UseCases
import com.mivetix.android.framework.kycL2.presentation.model.KycL2ActionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class KycL2ViewModel(
    kycl2UseCases: Kycl2UseCases,
) : ViewModel() {

    /**
     * getKycL2Action is called once, when the ViewModel is built, and each emitted entity is
     * mapped through fromEntity before asUiState wraps it.
     */
    val kycL2Action: Flow<UiState<KycL2ActionItem>> = kycl2UseCases
        .getKycL2Action()
        .map { KycL2ActionItem.fromEntity(it) }
        .asUiState()
}
