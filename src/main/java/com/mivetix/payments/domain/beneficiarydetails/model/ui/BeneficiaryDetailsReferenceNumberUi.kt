/*
 * Holds the reference number text with an optional validation error.
 */
package com.mivetix.payments.domain.beneficiarydetails.model.ui

data class BeneficiaryDetailsReferenceNumberUi(
    val number: String,
    val validationError: BeneficiaryDetailsErrorUi?,
)
