/*
 * Bundles a payment type with a bank name that may be null.
 */
package com.mivetix.payments.domain.beneficiarydetails.model.data

import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData

data class IbanValidationData(
    val paymentType: PaymentTypeData,
    val bankName: String?,
)
