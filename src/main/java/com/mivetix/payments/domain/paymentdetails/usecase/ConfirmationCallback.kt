package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onConfirmation; invoke throws ClassCastException unless receiver is a
 * PaymentDetailsUseCase.
 */
class ConfirmationCallback(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PaymentDetailsUseCase::class.java, "onConfirmation", "onConfirmation()V", 0), () -> Unit {
    override fun invoke() {
        (receiver as PaymentDetailsUseCase).onConfirmation()
    }
}
