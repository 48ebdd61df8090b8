package com.mivetix.payments.presentation.ui.screen.paymentdetails

import androidx.lifecycle.ViewModel

import com.mivetix.payments.domain.paymentdetails.usecase.PaymentDetailsUseCase

/**
 * Exposes the payment details states and events provided by the [PaymentDetailsUseCase].
 */
class PaymentDetailsViewModel(useCase: PaymentDetailsUseCase) : ViewModel() {

    /**
     * Read once at construction; the view model keeps no state of its own and only passes these
     * through from the use case.
     */
    val viewStates = useCase.viewStates

    val viewEvents = useCase.viewEvents
}
