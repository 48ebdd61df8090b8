/*
 * Runs a QR bill scan as a small state machine. It publishes the current screen state in
 * viewStates and one-off navigation requests in viewEvents. Each state carries the callback the
 * view must invoke next: Initializing leads to Scanning, and the scan result leads to ScanSuccess.
 * A decoded bill then triggers a navigation event, while a failed scan or a rejected bill moves to
 * Error. Retrying from Error returns to Initializing, and the cycle starts again.
 */
package com.mivetix.payments.domain.qr.usecase

import com.mivetix.payments.domain.qr.mapper.ui.toUi
import com.mivetix.payments.domain.qr.model.QrBillEntity
import com.mivetix.payments.domain.qr.model.QrBillValidationError.ScanningError
import com.mivetix.payments.domain.qr.model.QrBillValidationResult
import com.mivetix.payments.domain.qr.model.ui.QrBillError
import com.mivetix.payments.domain.qr.model.ui.QrBillUi
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomestic
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomesticAddress
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateToDomesticAmount
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillEvent.NavigationEvent.NavigateUp
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillState.Error
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillState.Initializing
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillState.ScanSuccess
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase.ScanQrBillState.Scanning
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ScanQrBillUseCase {

    /**
     * Begins in Initializing, so nothing scans until the view calls onViewReady.
     */
    private val _viewStates: MutableStateFlow<ScanQrBillState> = MutableStateFlow(Initializing(onViewReady = ::onViewReady))
    val viewStates: StateFlow<ScanQrBillState> = _viewStates

    /**
     * Null until the first navigation is requested.
     */
    private val _viewEvents: MutableStateFlow<Event<ScanQrBillEvent>?> = MutableStateFlow(null)
    val viewEvents: StateFlow<Event<ScanQrBillEvent>?> = _viewEvents

    fun onViewReady() = startQrBillScan()

    fun startQrBillScan() = setState(Scanning(onScanResult = ::processQrBillResult))

    fun processQrBillResult(scanResult: Result<String>) {
        // ScanSuccess is a singleton, so this comparison drops any further results the scanner
        // delivers until the state changes.
        if (viewStates.value == ScanSuccess) return // already ended
        // The state is set before decoding, so a second result arriving during this call is
        // ignored.
        setState(ScanSuccess)
        // A Result holds either a value or an exception, so exactly one of these two lines acts.
        scanResult.getOrNull()?.let { rawValue -> decodeQrBill(rawValue) }
        scanResult.exceptionOrNull()?.let { setError(ScanningError.toUi(onRetry = ::onRetry, onNavigate = ::onNavigateToManual, onNavigateUp = ::onNavigateUp)) } // Any scanning exception
    }

    private fun decodeQrBill(rawValue: String) {
        // For example, a bill with hasAddress true goes straight to the amount screen, and one
        // with hasAddress false goes to the address screen first.
        when (val result = QrBillEntity.decode(rawValue = rawValue)) {
            is QrBillValidationResult.Success -> result.value.let { qrBill ->
                val event =
                    if (qrBill.hasAddress) NavigateToDomesticAmount(qrBill = qrBill.toUi())
                    else NavigateToDomesticAddress(qrBill = qrBill.toUi())
                setEvent(event)
            }
            is QrBillValidationResult.Failure -> setError(result.error.toUi(onRetry = ::onRetry, onNavigate = ::onNavigateToManual, onNavigateUp = ::onNavigateUp))
        }
    }

    /**
     * Restarts the cycle: when the view invokes this state's callback, scanning begins again.
     */
    fun onRetry() = setState(Initializing(onViewReady = ::startQrBillScan))

    fun onNavigateToManual() = setEvent(NavigateToDomestic)

    fun onNavigateUp() = setEvent(NavigateUp)

    private fun setState(newState: ScanQrBillState) {
        _viewStates.value = newState
    }

    private fun setEvent(newEvent: ScanQrBillEvent) {
        // Each call wraps the event in a new Event object.
        _viewEvents.value = Event(newEvent)
    }

    /**
     * Error states always carry onRetry, so the view can restart the scan from there.
     */
    private fun setError(error: QrBillError) = setState(Error(error = error, onRetry = ::onRetry))

    sealed interface ScanQrBillState {
        class Initializing(val onViewReady: () -> Unit) : ScanQrBillState
        class Scanning(val onScanResult: (Result<String>) -> Unit) : ScanQrBillState
        object ScanSuccess : ScanQrBillState
        class Error(val error: QrBillError, val onRetry: () -> Unit) : ScanQrBillState
    }

    sealed interface ScanQrBillEvent {
        sealed interface NavigationEvent : ScanQrBillEvent {
            class NavigateToDomesticAddress(val qrBill: QrBillUi) : NavigationEvent
            class NavigateToDomesticAmount(val qrBill: QrBillUi) : NavigationEvent
            object NavigateToDomestic : NavigationEvent
            object NavigateUp : NavigationEvent
        }
    }
}
