/*
 * Turns a flow of available-payment states into screen content and callbacks to the host. The flow
 * is collected as Compose state, so each new value recomposes this function and runs the matching
 * branch. Loading and success draw AvailablePaymentScreen, while the update and unavailable states
 * only call back to the host.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase
import com.mivetix.payments.presentation.ui.screen.availablepayment.AvailablePaymentPresenter

import kotlinx.coroutines.flow.StateFlow

@Composable
fun AvailablePaymentStateMachine(
    viewStates: StateFlow<GetAvailablePaymentUseCase.AvailablePaymentState>,
    onCheckEBillTutorialFirstTime: () -> Unit,
    onShowAppUpdate: () -> Unit,
    onShowCustomerCare: () -> Unit
){
    val viewState: GetAvailablePaymentUseCase.AvailablePaymentState by viewStates.collectAsState()

    // Initializing runs the state's own init during composition, then shows the loading screen.
    when (viewState) {
        is GetAvailablePaymentUseCase.AvailablePaymentState.Initializing -> {
            (viewState as GetAvailablePaymentUseCase.AvailablePaymentState.Initializing).init()
            AvailablePaymentScreen(
                isLoading = true
            )
        }
        is GetAvailablePaymentUseCase.AvailablePaymentState.Success -> {
            val items = (viewState as GetAvailablePaymentUseCase.AvailablePaymentState.Success).ui.items.map {
                with(AvailablePaymentPresenter) { it.toItem() }
            }
            // Called straight from composition, so it runs on every recomposition while items
            // exist. An empty list skips it.
            if(items.isNotEmpty()){
                onCheckEBillTutorialFirstTime()
            }

            AvailablePaymentScreen(
                items = items
            )
        }

        is GetAvailablePaymentUseCase.AvailablePaymentState.AppUpdateRequired -> {
            // Keyed on the state, so the callback runs once for each distinct AppUpdateRequired
            // value.
            LaunchedEffect(viewState) {
                onShowAppUpdate.invoke()
            }
        }

        // Called during composition with nothing drawn. Unmatched states fall to the empty else
        // branch.
        GetAvailablePaymentUseCase.AvailablePaymentState.UnAvailableState -> {
            onShowCustomerCare.invoke()
        }
        else -> {

        }
    }
}
