package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference class
 */
internal class OnConfirmationExecutionDateChange(receiver: PaymentDetailsUseCase?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onExecutionDateChange",
        "onExecutionDateChange(J)V", 0), (Long) -> Unit {
    /**
     * Arity 1 and the (J)V signature match one Long argument; a null receiver makes this throw.
     */
    override operator fun invoke(p1: Long) =
        (this.receiver as PaymentDetailsUseCase).onExecutionDateChange(p1)
}
