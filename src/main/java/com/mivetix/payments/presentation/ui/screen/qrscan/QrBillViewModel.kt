/*
 * Passes the scan use case's view-state and nullable event flows straight through to the screen,
 * and holds no state or logic of its own.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.qr.usecase.ScanQrBillUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class QrBillViewModel(usecase: ScanQrBillUseCase) : ViewModel() {

    val viewStates: StateFlow<ScanQrBillUseCase.ScanQrBillState> = usecase.viewStates
    val viewEvents: StateFlow<Event<ScanQrBillUseCase.ScanQrBillEvent>?> = usecase.viewEvents
}
