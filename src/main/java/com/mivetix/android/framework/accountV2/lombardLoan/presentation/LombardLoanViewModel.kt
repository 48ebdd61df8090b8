/*
 * Shows an already loaded loan item and lets the user change its limit. uiState wraps the
 * constructor's item as a single-value flow, so it does not change after creation.
 * modifyLombardLoan sends the new limit with the loan's consolidation currency to the use cases
 * and maps each emitted entity to a modify item, which is delivered as LiveData.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanUseCases
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoadModifyItem
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanItem
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class LombardLoanViewModel(
    private val lombardLoan: LombardLoanItem,
    private val lombardLoanUseCases: LombardLoanUseCases
) : ViewModel() {

    val uiState: StateFlow<UiState<LombardLoanItem>> = flowOf(lombardLoan).asUiState(viewModelScope)

    fun modifyLombardLoan(
        newLimit: Int
    ): LiveData<Resource<LombardLoadModifyItem>> =
        createLiveData {
            // The currency always comes from the item given at construction; only the limit comes
            // from the caller.
            lombardLoanUseCases.modifyLombardLoan(
                newLimit,
                lombardLoan.consolidationCurrency
            )
                .map { entity -> LombardLoadModifyItem.fromEntity(entity) }
        }
}
