/*
 * Exposes the use case's state and event flows as they are, adding no mapping or state of its own,
 * so observers see exactly what the use case emits.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.availablepayments.usecase.GetAvailablePaymentUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class AvailablePaymentViewModel(
    useCase: GetAvailablePaymentUseCase,
) : ViewModel() {
    val viewStates: StateFlow<GetAvailablePaymentUseCase.AvailablePaymentState> = useCase.viewStates

    val viewEvents: StateFlow<Event<GetAvailablePaymentUseCase.AvailablePaymentEvent>?> = useCase.viewEvents
}
