/*
 * Groups one beneficiary's payment type and details with an address and a currency amount, and
 * either of those last two may be null.
 */
package com.mivetix.payments.domain.beneficiarylist.model.data

import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData

data class BeneficiaryListData(
    val paymentType: PaymentTypeData,
    val detail: BeneficiaryData,
    val address: BeneficiaryAddressData?,
    val currency: CurrencyAmountData?,
)
