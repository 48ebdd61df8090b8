package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Targets the same onConfirmation as ConfirmationCallback, so both trigger identical behavior.
 */
class SecondConfirmationCallback(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PaymentDetailsUseCase::class.java, "onConfirmation", "onConfirmation()V", 0), () -> Unit {
    override fun invoke() {
        (receiver as PaymentDetailsUseCase).onConfirmation()
    }
}
