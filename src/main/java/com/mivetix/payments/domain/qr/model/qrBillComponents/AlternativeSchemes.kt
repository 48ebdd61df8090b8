/*
 * Builds the alternative-schemes part by cutting each of its two parameters to 100 characters.
 * fromFields always returns Success, so callers can handle it like the other validated parts.
 */
package com.mivetix.payments.domain.qr.model.qrBillComponents

import com.mivetix.payments.domain.qr.model.QrBillValidationResult

/**
 * Each alternative scheme parameter is limited to 100 characters.
 */
data class AlternativeSchemes private constructor(
    val scheme1: String,
    val scheme2: String
) {
    companion object {
        private const val SCHEME_MAX_LENGTH = 100

        fun fromFields(
            scheme1: String,
            scheme2: String
        ): QrBillValidationResult<AlternativeSchemes> {
            // Over-long values are cut rather than rejected, and empty strings pass through
            // unchanged.
            val truncatedScheme1 = scheme1.take(SCHEME_MAX_LENGTH)
            val truncatedScheme2 = scheme2.take(SCHEME_MAX_LENGTH)
            return QrBillValidationResult.Success(AlternativeSchemes(truncatedScheme1, truncatedScheme2))
        }
    }
}
