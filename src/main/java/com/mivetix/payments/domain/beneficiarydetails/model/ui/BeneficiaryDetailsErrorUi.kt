/*
 * Closed set of beneficiary-form validation errors, each a singleton that carries no data; name
 * and IBAN tell a missing value apart from an invalid one, while the reference number has only an
 * invalid case.
 */
package com.mivetix.payments.domain.beneficiarydetails.model.ui

sealed interface BeneficiaryDetailsErrorUi {
    object BeneficiaryNameInvalid : BeneficiaryDetailsErrorUi
    object BeneficiaryNameMissing : BeneficiaryDetailsErrorUi
    object BeneficiaryIbanInvalid : BeneficiaryDetailsErrorUi
    object BeneficiaryIbanMissing : BeneficiaryDetailsErrorUi
    object BeneficiaryReferenceNumberInvalid : BeneficiaryDetailsErrorUi
}
