/*
 * Passes the use case's state flow and its event flow, whose value is null or an Event, to the UI
 * unchanged; the view model keeps no other state.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview

import androidx.lifecycle.ViewModel
import com.mivetix.payments.domain.paymentreview.usecase.PaymentReviewUseCase
import com.mivetix.payments.domain.util.Event
import kotlinx.coroutines.flow.StateFlow

class PaymentReviewViewModel(useCase: PaymentReviewUseCase) : ViewModel() {
    val viewStates: StateFlow<PaymentReviewUseCase.PaymentReviewState> = useCase.viewStates
    val viewEvents: StateFlow<Event<PaymentReviewUseCase.PaymentReviewEvent>?> = useCase.viewEvents
}
