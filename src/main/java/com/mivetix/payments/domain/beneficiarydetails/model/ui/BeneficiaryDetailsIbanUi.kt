/*
 * Holds the IBAN text together with an optional validation error.
 */
package com.mivetix.payments.domain.beneficiarydetails.model.ui

data class BeneficiaryDetailsIbanUi(
    val iban: String,
    val validationError: BeneficiaryDetailsErrorUi?,
)
