/*
 * Renders the payment review screen from the use case's state flow, picking one branch per emitted
 * state. The Initializing state hands the fragment's navigation arguments to the use case's init
 * callback.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.paymentreview.mapper.toUi
import com.mivetix.payments.presentation.ui.screen.paymentreview.presenter.PaymentReviewPresenter
import com.mivetix.payments.presentation.ui.screen.paymentreview.view.PaymentReviewScreen
import com.mivetix.payments.presentation.ui.view.LoadingScreen
import kotlinx.coroutines.flow.StateFlow

@Composable
fun PaymentReviewStateMachine(
    viewStates: StateFlow<PaymentReviewUseCase.PaymentReviewState>,
    args: PaymentReviewFragmentArgs,
    onAppUpdate: () -> Unit,
) {
    // collectAsState makes this composable recompose whenever viewStates emits, so the when below
    // runs again for each new state.
    val params = viewStates.collectAsState().value
    when (params) {
        is PaymentReviewUseCase.PaymentReviewState.Initializing -> {
            // Each navigation argument is converted with toUi before it is passed.
            // beneficiaryAddress is optional, and the safe call passes null when it is absent.
            params.init.invoke(
                args.beneficiary.toUi(),
                args.beneficiaryAddress?.toUi(),
                args.currencyAmount.toUi(),
                args.paymentSummary.toUi(),
            )
        }

        PaymentReviewUseCase.PaymentReviewState.Loading -> {
            LoadingScreen()
        }

        is PaymentReviewUseCase.PaymentReviewState.Success -> {
            PaymentReviewScreen(
                item = with(PaymentReviewPresenter) { params.payment.toItem() },
            )
        }

        is PaymentReviewUseCase.PaymentReviewState.AppUpdateRequired -> {
            AppUpdateScreen(onUpdate = onAppUpdate)
        }

        else -> {}
    }
}
