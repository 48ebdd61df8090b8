/*
 * Exposes communications to the UI as a state flow that starts in Loading, and derives a
 * visibility flag from it.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.android.framework.accountV2.globalCommunications.domain.GlobalCommunicationsUseCases
import com.mivetix.android.framework.accountV2.globalCommunications.presentation.model.GlobalCommunicationsItem
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class GlobalCommunicationsViewModel(
    globalCommunicationsUseCases: GlobalCommunicationsUseCases
) : ViewModel() {
    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a brief configuration change does not restart the login and repository flows.
     */
    val globalCommunications: StateFlow<UiState<GlobalCommunicationsItem>> = globalCommunicationsUseCases.getGlobalCommunications().map(GlobalCommunicationsItem::fromEntity).asUiState()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)

    /**
     * Any state other than Success, including Loading, maps to false; the result is a plain Flow,
     * not a StateFlow.
     */
    val showGlobalCommunications = globalCommunications.map { (it as? UiState.Success)?.data?.showGlobalCommunications ?: false }
}
