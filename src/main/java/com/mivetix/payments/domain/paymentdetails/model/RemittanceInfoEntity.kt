package com.mivetix.payments.domain.paymentdetails.model

import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.extension.isValidIso88591

/**
 * Free text for the beneficiary, at most 140 ISO-8859-1 characters.
 */
internal data class RemittanceInfoEntity(
    val input: String,
    val validationError: PaymentError? = null,
) {
    val inputLength: Int = input.length

    fun isValid(): Boolean = validationError == null

    companion object {
        const val MAX_LENGTH = 140

        /**
         * The unstructured message of a QR-bill, cut to the maximum length.
         */
        fun fromQr(message: String): RemittanceInfoEntity = message.take(MAX_LENGTH).validate()!!

        /**
         * Null for input over 140 characters, so the previous text stays; characters outside
         * ISO-8859-1 give an entity with InvalidEncode.
         */
        fun String.validate(): RemittanceInfoEntity? = when {
            length > MAX_LENGTH -> null
            !isValidIso88591() -> RemittanceInfoEntity(this, PaymentError.InvalidEncode)
            else -> RemittanceInfoEntity(this)
        }
    }
}
