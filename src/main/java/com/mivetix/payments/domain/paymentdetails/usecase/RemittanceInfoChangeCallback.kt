/*
 * Forwards each remittance-info string to PaymentDetailsUseCase.onRemittanceInfoChange.
 */
package com.mivetix.payments.domain.paymentdetails.usecase


class RemittanceInfoChangeCallback(private val receiver: Any?) : (String) -> Unit {
    /**
     * The receiver is cast on each call, not at construction.
     */
    override fun invoke(remittanceInfo: String) {
        (receiver as PaymentDetailsUseCase).onRemittanceInfoChange(remittanceInfo)
    }
}
