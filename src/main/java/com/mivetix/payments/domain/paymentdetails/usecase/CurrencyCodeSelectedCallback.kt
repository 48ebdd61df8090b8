package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Passes the selected currency code straight to onCurrencyCodeSelected.
 */
class CurrencyCodeSelectedCallback(private val receiver: Any?) : (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as PaymentDetailsUseCase).onCurrencyCodeSelected(p1)
    }
}
