package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes the selected currency code straight to onCurrencyCodeSelected; arity and descriptor
 * describe that call.
 */
class CurrencyCodeSelectedCallback(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onCurrencyCodeSelected", "onCurrencyCodeSelected(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as PaymentDetailsUseCase).onCurrencyCodeSelected(p1)
    }
}
