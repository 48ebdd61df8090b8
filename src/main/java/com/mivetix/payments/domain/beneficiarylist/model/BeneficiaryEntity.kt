package com.mivetix.payments.domain.beneficiarylist.model

/**
 * The beneficiary of a payment: account (IBAN), name, and bank and reference when known.
 */
data class BeneficiaryEntity(
    val iban: String,
    val name: String,
    val bankName: String?,
    val referenceNumber: String?,
)
