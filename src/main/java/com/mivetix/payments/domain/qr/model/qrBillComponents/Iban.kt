package com.mivetix.payments.domain.qr.model.qrBillComponents

import com.mivetix.payments.domain.qr.checksum.Mod97Checksum
import com.mivetix.payments.domain.qr.model.QrBillValidationError
import com.mivetix.payments.domain.qr.model.QrBillValidationResult

/**
 * A Swiss or Liechtenstein IBAN (21 characters) in electronic form, split into its parts.
 */
data class Iban private constructor(
    val countryCode: String,
    val checkDigits: String,
    val iid: String,
    val accountNumber: String,
) {
    val value: String = "$countryCode$checkDigits$iid$accountNumber"

    /**
     * A QR-IBAN has an institution id from 30000 to 31999 and needs a QR reference.
     */
    fun isQrIban(): Boolean = iid.toIntOrNull()?.let { it in QR_IID_RANGE } == true

    companion object {
        private const val LENGTH = 21
        private val COUNTRIES = listOf("CH", "LI")
        private val QR_IID_RANGE = 30000..31999
        private val FORMAT = "^[A-Z]{2}[0-9]{2}[0-9]{5}[A-Z0-9]{12}$".toRegex()

        /**
         * Spaces are ignored and letters uppercased; anything but a CH or LI IBAN with a valid
         * check sum fails with InvalidIban.
         */
        fun fromField(input: String): QrBillValidationResult<Iban> {
            val iban = input.replace(" ", "").uppercase()
            val isValid = iban.length == LENGTH &&
                FORMAT.matches(iban) &&
                iban.take(2) in COUNTRIES &&
                Mod97Checksum.validate(iban)
            return if (isValid) {
                QrBillValidationResult.Success(
                    Iban(
                        countryCode = iban.substring(0, 2),
                        checkDigits = iban.substring(2, 4),
                        iid = iban.substring(4, 9),
                        accountNumber = iban.substring(9),
                    )
                )
            } else {
                QrBillValidationResult.Failure(QrBillValidationError.InvalidIban)
            }
        }
    }
}
