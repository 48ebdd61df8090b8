package com.mivetix.payments.domain.beneficiarydetails.model

/**
 * A closed set of validation failures that the IBAN, name and reference number entities attach to
 * their results when input is missing or invalid.
 */
sealed interface BeneficiaryDetailsErrorEntity {
    object BeneficiaryNameMissing : BeneficiaryDetailsErrorEntity

    object BeneficiaryNameInvalid : BeneficiaryDetailsErrorEntity
    object BeneficiaryIbanMissing : BeneficiaryDetailsErrorEntity

    object BeneficiaryIbanInvalid : BeneficiaryDetailsErrorEntity

    object BeneficiaryReferenceNumberInvalid : BeneficiaryDetailsErrorEntity
}
