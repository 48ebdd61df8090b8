/*
 * Shows the beneficiary details screen from a flow of states. The initializing state runs its init
 * callback, a success state is mapped to a screen item and shown with its IBAN validation flag,
 * and any other state draws nothing.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.mivetix.payments.domain.beneficiarydetails.usecase.BeneficiaryDetailsUseCase
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.presenter.BeneficiaryDetailsPresenter

import kotlinx.coroutines.flow.StateFlow

@Composable
fun BeneficiaryDetailsStateMachine(
    viewStates: StateFlow<BeneficiaryDetailsUseCase.BeneficiaryDetailsState>,
) {
    // Starts from the flow's current value and recomposes on each new emission.
    val state by viewStates.collectAsState()
    // Copied into a local because a delegated property cannot be smart cast.
    when (val value = state) {
        is BeneficiaryDetailsUseCase.BeneficiaryDetailsState.Initializing -> value.init.invoke()
        is BeneficiaryDetailsUseCase.BeneficiaryDetailsState.Success -> {
            val isValidatingIban: Boolean = value.isValidatingIban
            // The `with` block brings the presenter's `toItem` extension into scope.
            BeneficiaryDetailsScreen(
                with(BeneficiaryDetailsPresenter) { value.ui.toItem() },
                isValidatingIban,
            )
        }
        // Other states render nothing
        else -> {}
    }
}
