/*
 * A no-argument function that forwards each call to PaymentDetailsUseCase.onConfirmation.
 */
package com.mivetix.payments.domain.paymentdetails.usecase


class ConfirmationCallback(private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as PaymentDetailsUseCase).onConfirmation()
    }
}
