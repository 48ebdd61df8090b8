/*
 * A no-argument function that forwards to PaymentDetailsUseCase.onConfirmation, the same target
 * ConfirmationCallback calls.
 */
package com.mivetix.payments.domain.paymentdetails.usecase


class SecondConfirmationCallback(private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as PaymentDetailsUseCase).onConfirmation()
    }
}
