package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference class
 */
internal class ViewStatesInitReference(receiver: PaymentDetailsUseCase?) :
    FunctionReferenceImpl(5, receiver, PaymentDetailsUseCase::class.java, "init",
        "init(Lcom/mivetix/payments/domain/paymentdetails/model/ui/PaymentTypeUi;Lcom/mivetix/payments/domain/beneficiarylist/model/ui/BeneficiaryUi;Lcom/mivetix/payments/domain/paymentdetails/model/ui/BeneficiaryAddressUi;Lcom/mivetix/payments/domain/paymentdetails/model/ui/CurrencyAmountUi;Ljava/lang/String;)V", 0),
    (PaymentTypeUi, BeneficiaryUi, BeneficiaryAddressUi?, CurrencyAmountUi?, String?) -> Unit {
    /**
     * Arity 5 and the JVM signature passed to FunctionReferenceImpl must match init's five
     * parameters. The receiver is cast back to PaymentDetailsUseCase, so invoking an instance
     * built with a null receiver throws.
     */
    override operator fun invoke(
        p1: PaymentTypeUi,
        p2: BeneficiaryUi,
        p3: BeneficiaryAddressUi?,
        p4: CurrencyAmountUi?,
        p5: String?
    ) = (this.receiver as PaymentDetailsUseCase).init(p1, p2, p3, p4, p5)

}
