/*
 * Carries a beneficiary's IBAN and name, with bank name and reference number optional as null.
 */
package com.mivetix.payments.domain.beneficiarylist.model.data

data class BeneficiaryData(
    val iban: String,
    val name: String,
    val bankName: String?,
    val referenceNumber: String?,
)
