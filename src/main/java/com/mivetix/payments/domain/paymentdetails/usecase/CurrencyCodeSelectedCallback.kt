package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Passes the selected currency code straight to onCurrencyCodeSelected.
 */
class CurrencyCodeSelectedCallback(private val receiver: Any?) : (String) -> Unit {
    override fun invoke(selectedCurrencyCode: String) {
        (receiver as PaymentDetailsUseCase).onCurrencyCodeSelected(selectedCurrencyCode)
    }
}
