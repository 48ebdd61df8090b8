/*
 * A function object that forwards each amount string to PaymentDetailsUseCase.onAmountChange.
 */
package com.mivetix.payments.domain.paymentdetails.usecase


class AmountChangeCallback(private val receiver: Any?) : (String) -> Unit {
    override fun invoke(amount: String) {
        (receiver as PaymentDetailsUseCase).onAmountChange(amount)
    }
}
