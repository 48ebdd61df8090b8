package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Passes the chosen date, in millis, straight to onExecutionDateChange.
 */
class ExecutionDateChangeCallback(private val receiver: Any?) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        (receiver as PaymentDetailsUseCase).onExecutionDateChange(p1)
    }
}
