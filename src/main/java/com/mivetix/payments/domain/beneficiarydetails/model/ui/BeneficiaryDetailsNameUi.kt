/*
 * Holds the beneficiary name text with an optional validation error.
 */
package com.mivetix.payments.domain.beneficiarydetails.model.ui

data class BeneficiaryDetailsNameUi(
    val name: String,
    val validationError: BeneficiaryDetailsErrorUi?
)
