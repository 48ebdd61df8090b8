/*
 * Turns each PaymentListState from the StateFlow into what the payment list shows. Initializing
 * calls the state's own init(). Loading, Success and Error each render PaymentListScreen with
 * different flags and items. AppUpdateRequired hands off to the caller, and any other state
 * renders nothing.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState
import com.mivetix.payments.presentation.ui.screen.paymentlist.presenter.PaymentListPresenter
import kotlinx.coroutines.flow.StateFlow

/**
 * The caller handles what happens next. onFilterClicked reaches every screen variant, while
 * onShowAppUpdate is called only from AppUpdateRequired.
 */
@Composable
fun PaymentListStateMachine(
    viewStates: StateFlow<PaymentListState>,
    onFilterClicked: () -> Unit,
    onShowAppUpdate: () -> Unit
) {
    // Each new StateFlow value recomposes this; init() runs inside composition, so it fires again
    // on every recomposition while that state is current. onShowAppUpdate() runs once per state.
    when (val viewState = viewStates.collectAsState().value) {

        is PaymentListState.Initializing -> viewState.init()

        is PaymentListState.LoadingRemoteData ->
            PaymentListScreen(
                isLoading = true,
                onFilterClicked = onFilterClicked
            )

        is PaymentListState.Success -> {
            // Success and Error both build their item through the presenter's toScreenItem
            // extensions, but from different payloads (paymentList versus ui), and only Error also
            // sets isError.
            PaymentListScreen(
                item = with(PaymentListPresenter) { viewState.paymentList.toScreenItem() },
                onFilterClicked = onFilterClicked
            )
        }

        is PaymentListState.Error ->
            PaymentListScreen(
                item = with(PaymentListPresenter) { viewState.ui.toScreenItem() },
                isError = true,
                onFilterClicked = onFilterClicked
            )

        is PaymentListState.AppUpdateRequired -> LaunchedEffect(viewState) { onShowAppUpdate() }

        else -> {}
    }
}
