/*
 * Validates a reference number, keeping the raw input and, only on success, the digits with spaces
 * removed. isValid depends only on those stored digits being present.
 */
package com.mivetix.payments.domain.beneficiarydetails.model

import com.mivetix.payments.domain.extension.isNumeric
import com.mivetix.payments.domain.qr.checksum.Mod10Checksum

data class BeneficiaryDetailsReferenceNumberEntity private constructor(
    val input: String,
    val referenceNumber: String? = null,
    val validationErrorEntity: BeneficiaryDetailsErrorEntity? = null,
) {
    val isValid = referenceNumber.isNullOrBlank().not()

    companion object {
        fun validate(input: String): BeneficiaryDetailsReferenceNumberEntity {
            // Only plain spaces are stripped, so tabs or other separators stay in the text checked
            // below.
            val sanitizedInput = input.replace(" ", "")
            // A reference number must be 27 digits passing the mod 10 checksum
            return when {
                // The checks run in order and short-circuit, so the checksum is only computed on
                // 27-character numeric text, and every failure gives the same invalid error.
                sanitizedInput.isBlank() || sanitizedInput.length != 27 || !sanitizedInput.isNumeric() || !Mod10Checksum.validate(sanitizedInput) ->
                    BeneficiaryDetailsReferenceNumberEntity(
                        input = input,
                        validationErrorEntity = BeneficiaryDetailsErrorEntity.BeneficiaryReferenceNumberInvalid,
                    )

                else ->
                    BeneficiaryDetailsReferenceNumberEntity(
                        input = input,
                        referenceNumber = sanitizedInput,
                    )
            }
        }
    }
}
