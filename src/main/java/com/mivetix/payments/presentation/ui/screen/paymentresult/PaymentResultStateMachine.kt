/*
 * Picks which payment result screen to draw from the latest e-bill compatibility state collected
 * from the flow. Success shows the success screen with the compatibility flag and both callbacks.
 * AppUpdateRequired shows the update screen, and Loading shows a loader. Initializing calls the
 * state's init with the payment id, and any other state draws nothing.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.mivetix.payments.domain.ebill.connection.usecase.EBillConnectionUseCase
import com.mivetix.payments.presentation.ui.screen.appupdate.view.AppUpdateScreen
import com.mivetix.payments.presentation.ui.screen.paymentresult.view.PaymentSuccessScreen
import com.mivetix.payments.presentation.ui.view.LoadingScreen
import kotlinx.coroutines.flow.StateFlow

/**
 * UI logic when requesting state
 */
@Composable
internal fun PaymentResultStateMachine(
    viewStates: StateFlow<EBillConnectionUseCase.EBillCompatibilityState>,
    paymentId: String,
    executionDate: String,
    gotoPayments: () -> Unit,
    onEBillConnectionListener: () -> Unit,
    onAppUpdate: () -> Unit,
) {
    // collectAsState triggers recomposition on each new emission, so the branch always follows the
    // newest state.
    when (val value = viewStates.collectAsState().value) {
        is EBillConnectionUseCase.EBillCompatibilityState.Success -> PaymentSuccessScreen(
            executionDate = executionDate,
            isEBillCompatible = value.ui.isCompatible,
            gotoPayments = gotoPayments,
            onEBillConnectionListener = onEBillConnectionListener
        )
        is EBillConnectionUseCase.EBillCompatibilityState.AppUpdateRequired -> AppUpdateScreen(
            onAppUpdate
        )
        is EBillConnectionUseCase.EBillCompatibilityState.Loading -> LoadingScreen()
        is EBillConnectionUseCase.EBillCompatibilityState.Initializing -> value.init(paymentId)
        else -> {} // No op
    }
}
