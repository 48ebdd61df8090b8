package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards the raw amount text unchanged; the receiver must be a PaymentDetailsUseCase.
 */
class AmountChangeCallback(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onAmountChange", "onAmountChange(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as PaymentDetailsUseCase).onAmountChange(p1)
    }
}
