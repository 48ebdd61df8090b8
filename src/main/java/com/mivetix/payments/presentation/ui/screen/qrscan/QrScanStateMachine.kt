/*
 * Chooses the QR scan UI from the use case's current state. Initializing calls the state's own
 * onViewReady callback. Scanning shows the scanner, wired to the state's result callback and to
 * the two navigation lambdas. Error shows ErrorScreen with the presenter's decoded error. Every
 * other state draws nothing.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase
import com.mivetix.payments.presentation.ui.screen.qrscan.presenter.QrBillPresenter
import com.mivetix.payments.presentation.ui.screen.qrscan.qrcode.QrBillScannerView
import com.mivetix.payments.presentation.ui.view.ErrorScreen

@Composable
fun QrScanStateMachine(
    viewState: ScanQrBillUseCase.ScanQrBillState,
    onNavigateToManual: () -> Unit,
    onNavigateUp: () -> Unit
) {
    // remember keeps the same presenter across recompositions rather than building a new one for
    // each state change.
    val presenter: QrBillPresenter = remember { QrBillPresenter() }
    when (viewState) {
        is ScanQrBillUseCase.ScanQrBillState.Initializing -> viewState.onViewReady()
        is ScanQrBillUseCase.ScanQrBillState.Scanning -> QrBillScannerView(
            onScanResult = viewState.onScanResult,
            onNavigateToManual = onNavigateToManual,
            onNavigateUp = onNavigateUp
        )
        is ScanQrBillUseCase.ScanQrBillState.Error -> ErrorScreen(presenter.decodeToUi(viewState.error))
        // ScanSuccess is matched by equality as a single object, not by type. It and any unlisted
        // state produce no UI in this function.
        ScanQrBillUseCase.ScanQrBillState.ScanSuccess -> { }
        else -> { }
    }
}
