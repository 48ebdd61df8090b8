package com.mivetix.payments.domain.paymentdetails.usecase

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference class
 */
internal class GetExecutionDateSetAppUpdateRequired(receiver: PaymentDetailsUseCase?) :
    FunctionReferenceImpl(0, receiver, PaymentDetailsUseCase::class.java, "setAppUpdateRequired",
        "setAppUpdateRequired()V", 0), () -> Unit {
    /**
     * Arity 0 and the signature string must match setAppUpdateRequired; a null receiver throws
     * here.
     */
    override operator fun invoke() = (this.receiver as PaymentDetailsUseCase).setAppUpdateRequired()
}
