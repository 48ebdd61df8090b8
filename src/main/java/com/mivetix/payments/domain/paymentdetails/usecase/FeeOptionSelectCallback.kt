package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.paymentdetails.model.FeesOption

import kotlin.jvm.internal.FunctionReferenceImpl

class FeeOptionSelectCallback(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onFeeOptionSelect", "onFeeOptionSelect(Lcom/mivetix/payments/domain/paymentdetails/model/FeesOption;)V", 0),
    (FeesOption?) -> Unit {
    /**
     * A null fee option is forwarded as is, so onFeeOptionSelect must accept null.
     */
    override fun invoke(p1: FeesOption?) {
        (receiver as PaymentDetailsUseCase).onFeeOptionSelect(p1)
    }
}
