/*
 * Holds the same four fields as BeneficiaryData, with the same nullability.
 */
package com.mivetix.payments.domain.beneficiarylist.model.ui

data class BeneficiaryUi(
    val iban: String,
    val name: String,
    val bankName: String?,
    val referenceNumber: String?,
)
