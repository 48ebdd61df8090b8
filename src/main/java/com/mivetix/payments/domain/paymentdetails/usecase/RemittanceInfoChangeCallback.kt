package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards the remittance text unchanged; the receiver cast fails unless it is a
 * PaymentDetailsUseCase.
 */
class RemittanceInfoChangeCallback(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onRemittanceInfoChange", "onRemittanceInfoChange(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as PaymentDetailsUseCase).onRemittanceInfoChange(p1)
    }
}
