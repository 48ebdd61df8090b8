package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentTypeUi

/**
 * Reference class
 */
internal class ViewStatesInitReference(private val receiver: PaymentDetailsUseCase?) : (PaymentTypeUi, BeneficiaryUi, BeneficiaryAddressUi?, CurrencyAmountUi?, String?) -> Unit {
    /**
     * The receiver is cast back to PaymentDetailsUseCase, so invoking an instance
     * built with a null receiver throws.
     */
    override operator fun invoke(
        paymentTypeUi: PaymentTypeUi,
        beneficiaryUi: BeneficiaryUi,
        beneficiaryAddressUi: BeneficiaryAddressUi?,
        currencyAmountUi: CurrencyAmountUi?,
        remittanceInfo: String?
    ) = (this.receiver as PaymentDetailsUseCase).init(paymentTypeUi, beneficiaryUi, beneficiaryAddressUi, currencyAmountUi, remittanceInfo)

}
