/*
 * Validates a beneficiary name and records why it failed, while isValid recomputes the same checks
 * from the stored input instead of reading validationError.
 */
package com.mivetix.payments.domain.beneficiarydetails.model

import com.mivetix.payments.domain.extension.isValidIso88591

data class BeneficiaryDetailsNameEntity private constructor(
    val input: String,
    val validationError: BeneficiaryDetailsErrorEntity? = null,
) {
    val isValid = input.isNotBlank() && input.length <= MAX_LENGTH && input.isValidIso88591()

    companion object {
        private const val MAX_LENGTH = 35

        fun validate(input: String): BeneficiaryDetailsNameEntity? = when {
            // Text over 35 characters returns null instead of an entity, so callers get no error
            // object. Blank is checked before the character set, so empty input reports missing.
            input.length > MAX_LENGTH ->
                null

            input.isBlank() ->
                BeneficiaryDetailsNameEntity(
                    input = input,
                    validationError = BeneficiaryDetailsErrorEntity.BeneficiaryNameMissing,
                )

            !input.isValidIso88591() ->
                BeneficiaryDetailsNameEntity(
                    input = input,
                    validationError = BeneficiaryDetailsErrorEntity.BeneficiaryNameInvalid,
                )

            else -> BeneficiaryDetailsNameEntity(
                input = input,
            )
        }
    }
}
