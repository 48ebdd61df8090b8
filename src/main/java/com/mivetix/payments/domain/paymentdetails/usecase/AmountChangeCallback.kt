package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Forwards the raw amount text unchanged; the receiver must be a PaymentDetailsUseCase.
 */
class AmountChangeCallback(private val receiver: Any?) : (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as PaymentDetailsUseCase).onAmountChange(p1)
    }
}
