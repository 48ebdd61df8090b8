package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor "(J)V" means a primitive long date, so changing the parameter type requires
 * updating it.
 */
class ExecutionDateChangeCallback(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onExecutionDateChange", "onExecutionDateChange(J)V", 0), (Long) -> Unit {
    override fun invoke(p1: Long) {
        (receiver as PaymentDetailsUseCase).onExecutionDateChange(p1)
    }
}
