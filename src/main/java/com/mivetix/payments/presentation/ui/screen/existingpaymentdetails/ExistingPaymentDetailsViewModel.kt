/*
 * Passes the use case's view-state and event flows straight to the UI; the view model keeps no
 * state of its own, so every change the screen sees comes from the use case.
 */
package com.mivetix.payments.presentation.ui.screen.existingpaymentdetails

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.existingpaymentdetails.ExistingPaymentDetailsUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

internal class ExistingPaymentDetailsViewModel(
    val useCase: ExistingPaymentDetailsUseCase,
) : ViewModel() {
    val viewStates: StateFlow<ExistingPaymentDetailsUseCase.ExistingPaymentDetailsState> = useCase.viewStates
    val viewEvents: StateFlow<Event<ExistingPaymentDetailsUseCase.ExistingPaymentDetailsEvent>?> = useCase.viewEvents
}
