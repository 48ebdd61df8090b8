/*
 * Shows the beneficiary search bar only while the collected search state is Success, and calls the
 * Initializing state's init while composing that state.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarysearch.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.mivetix.payments.domain.beneficiarysearch.usecase.BeneficiarySearchUseCase
import com.mivetix.payments.presentation.ui.screen.main.view.BeneficiarySearchBar
import kotlinx.coroutines.flow.StateFlow

@Composable
fun BeneficiarySearchStateMachine(
    viewStates: StateFlow<BeneficiarySearchUseCase.BeneficiarySearchState>,
    onClick: () -> Unit
) {
    val beneficiarySearchState by viewStates.collectAsState()

    when (val state = beneficiarySearchState) {
        is BeneficiarySearchUseCase.BeneficiarySearchState.Initializing -> state.init()

        is BeneficiarySearchUseCase.BeneficiarySearchState.Success -> BeneficiarySearchBar(onClick)
        else -> {}
    }
}
