/*
 * Renders the beneficiary address flow by choosing one screen for each state the use case emits.
 * Initializing passes the fragment arguments, converted to UI models, back to the state. Loading
 * and Success both draw BeneficiaryAddressScreen through the presenters' toItem mappers, and
 * AppUpdateRequired shows the update screen instead. The caller owns the country picker and
 * receives only the current country and the state's result callback.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressState
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressState.AppUpdateRequired
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressState.Initializing
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressState.Loading
import com.mivetix.payments.domain.beneficiaryaddress.usecase.BeneficiaryAddressUseCase.BeneficiaryAddressState.Success
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.BeneficiaryAddressFragmentArgs
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.BeneficiaryAddressPresenter
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.BeneficiaryListPresenter
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi

import kotlinx.coroutines.flow.StateFlow

@Composable
fun BeneficiaryAddressStateMachine(
    viewStates: StateFlow<BeneficiaryAddressState>,
    args: BeneficiaryAddressFragmentArgs,
    showCountrySelection: (String?, (String) -> Unit) -> Unit,
    onAppUpdate: () -> Unit
) {
    // collectAsState recomposes on each emission, so the branch is chosen again whenever the use
    // case replaces its state; any state not listed below draws nothing.
    when (val state = viewStates.collectAsState().value) {
        is Initializing -> {
            // This runs during composition, so it repeats on any recomposition while the state
            // stays Initializing. A null currencyAmount is passed on as null. valueOf matches the
            // payment type by constant name and throws if PaymentTypeUi has no such name.
            state.init(
                args.currencyAmount?.toUi(),
                args.beneficiary.toUi(),
                PaymentTypeUi.valueOf(args.paymentType.name)
            )
        }

        is Loading -> {
            BeneficiaryAddressScreen(
                isLoading = true,
                beneficiaryItem = with(BeneficiaryListPresenter) { state.beneficiary.toItem() },
            )
        }

        is Success -> {
            // With no address yet, addressItem is null and the picker gets a null current country;
            // the picked value returns through state.onCountrySelection.
            BeneficiaryAddressScreen(
                isLoading = false,
                isValidatingAddress = state.isValidatingAddress,
                addressItem = state.address?.let { with(BeneficiaryAddressPresenter) { it.toItem() } },
                beneficiaryItem = with(BeneficiaryListPresenter) { state.beneficiary.toItem() },
                showCountrySelection = {
                    showCountrySelection(state.address?.addressUi?.country, state.onCountrySelection)
                }
            )
        }

        is AppUpdateRequired -> {
            AppUpdateScreen(onAppUpdate)
        }

        else -> Unit
    }
}
