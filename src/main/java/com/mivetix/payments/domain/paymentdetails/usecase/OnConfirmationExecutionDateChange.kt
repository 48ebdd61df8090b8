package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Reference class
 */
internal class OnConfirmationExecutionDateChange(private val receiver: PaymentDetailsUseCase?) : (Long) -> Unit {
    /**
     * A null receiver makes this throw.
     */
    override operator fun invoke(executionDate: Long) =
        (this.receiver as PaymentDetailsUseCase).onExecutionDateChange(executionDate)
}
