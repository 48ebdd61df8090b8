/*
 * Wraps raw IBAN input with either a parsed Iban or an error. validate parses the text with
 * Iban.fromField, while setInput only stores the text, so that entity stays invalid until validate
 * runs.
 */
package com.mivetix.payments.domain.beneficiarydetails.model

import com.mivetix.payments.domain.qr.model.QrBillValidationResult
import com.mivetix.payments.domain.qr.model.qrBillComponents.Iban

data class BeneficiaryDetailsIbanEntity private constructor(
    val input: String,
    val iban: Iban? = null,
    val validationErrorEntity: BeneficiaryDetailsErrorEntity? = null,
) {
    val isValid = iban != null
    /**
     * False both when parsing failed and when the parsed Iban is not a QR-IBAN.
     */
    val isQrIban = iban?.isQrIban() == true

    companion object {

        fun setInput(input: String): BeneficiaryDetailsIbanEntity = BeneficiaryDetailsIbanEntity(input)

        fun validate(input: String) = when {
            // Blank or whitespace-only text is reported as missing without being parsed, and every
            // parse failure maps to the same invalid error.
            input.isBlank() ->
                BeneficiaryDetailsIbanEntity(
                    input = input,
                    validationErrorEntity = BeneficiaryDetailsErrorEntity.BeneficiaryIbanMissing,
                )

            else ->
                when (val result = Iban.fromField(input)) {
                    is QrBillValidationResult.Failure ->
                        BeneficiaryDetailsIbanEntity(
                            input = input,
                            validationErrorEntity = BeneficiaryDetailsErrorEntity.BeneficiaryIbanInvalid,
                        )

                    is QrBillValidationResult.Success ->
                        BeneficiaryDetailsIbanEntity(
                            input = input,
                            iban = result.value,
                        )
                }
        }
    }
}
