package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Reference class
 */
internal class GetAvailableCurrenciesSetAppUpdateRequired(private val receiver: PaymentDetailsUseCase?) : () -> Unit {
    /**
     * A null receiver throws here.
     */
    override operator fun invoke() = (this.receiver as PaymentDetailsUseCase).setAppUpdateRequired()
}
