package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.paymentdetails.model.AccountEntity

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onAccountSelect. The arity 1 and the descriptor string must stay in step with
 * that method's parameter list.
 */
class AccountSelectCallback(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PaymentDetailsUseCase::class.java, "onAccountSelect", "onAccountSelect(Lcom/mivetix/payments/domain/paymentdetails/model/AccountEntity;)V", 0),
    (AccountEntity) -> Unit {
    override fun invoke(p1: AccountEntity) {
        (receiver as PaymentDetailsUseCase).onAccountSelect(p1)
    }
}
