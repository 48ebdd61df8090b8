package com.mivetix.payments.domain.paymentdetails.usecase


/**
 * Passes the chosen date, in millis, straight to onExecutionDateChange.
 */
class ExecutionDateChangeCallback(private val receiver: Any?) : (Long) -> Unit {
    override fun invoke(executionDate: Long) {
        (receiver as PaymentDetailsUseCase).onExecutionDateChange(executionDate)
    }
}
