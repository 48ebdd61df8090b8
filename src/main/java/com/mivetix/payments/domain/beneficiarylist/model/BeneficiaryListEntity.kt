package com.mivetix.payments.domain.beneficiarylist.model

import com.mivetix.payments.domain.paymentdetails.model.BeneficiaryAddressEntity
import com.mivetix.payments.domain.paymentdetails.model.CurrencyAmountEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity

/**
 * One saved beneficiary with the payment type and, when known, the address and last amount.
 */
internal data class BeneficiaryListEntity(
    val paymentType: PaymentTypeEntity,
    val beneficiary: BeneficiaryEntity,
    val address: BeneficiaryAddressEntity?,
    val currencyAmount: CurrencyAmountEntity?,
) {
    val isAddressMandatory: Boolean = paymentType.isAddressMandatory()
    val hasAddress: Boolean = address != null
}
