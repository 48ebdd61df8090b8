/*
 * Builds the additional-information part of a QR bill from three raw fields, cutting the message
 * and the billing info to 140 characters each. fromFields rejects input whose trailer is not EPD,
 * or whose cut message is one of the not-for-payment phrases, and wraps the outcome in a
 * QrBillValidationResult. decodeToSwico later reads the stored billing info as SWICO key/value
 * pairs.
 */
package com.mivetix.payments.domain.qr.model.qrBillComponents

import com.mivetix.payments.domain.qr.model.QrBillValidationError
import com.mivetix.payments.domain.qr.model.QrBillValidationResult

data class AdditionalInfo private constructor(
    val unstructuredMessage: String,
    val trailer: String,
    val billingInfo: String
) {
    /**
     * Exact, case-sensitive match against the four phrases with no trimming, so a phrase with
     * extra spaces or in lower case does not count.
     */
    val notForPayment = unstructuredMessage in NOT_FOR_PAYMENT

    companion object {
        private const val MESSAGE_MAX_LENGTH = 140
        private const val BILL_INFO_MAX_LENGTH = 140

        private const val SWICO_PREFIX = "//S1"
        /**
         * This exact value is the only trailer fromFields accepts; any other value, including an
         * empty one, gives MissingTrailer.
         */
        private const val TRAILER_VALUE = "EPD"

        private val NOT_FOR_PAYMENT = listOf(
            "NICHT ZUR ZAHLUNG VERWENDEN",
            "NE PAS UTILISER POUR LE PAIEMENT",
            "NON UTILIZZARE PER IL PAGAMENTO",
            "DO NOT USE FOR PAYMENT"
        )

        fun fromFields(
            unstructuredMessage: String,
            trailer: String,
            billingInfo: String
        ): QrBillValidationResult<AdditionalInfo> =
            if (trailer == TRAILER_VALUE) {
                // take keeps the first 140 characters, so longer input is cut rather than
                // rejected, and the not-for-payment check below runs on the cut text.
                val truncatedMessage = unstructuredMessage.take(MESSAGE_MAX_LENGTH)
                val truncatedBillingInfo = billingInfo.take(BILL_INFO_MAX_LENGTH)
                if (truncatedMessage in NOT_FOR_PAYMENT) {
                    QrBillValidationResult.Failure(QrBillValidationError.NotForPayment)
                } else {
                    QrBillValidationResult.Success(
                        AdditionalInfo(
                            unstructuredMessage = truncatedMessage,
                            trailer = trailer,
                            billingInfo = truncatedBillingInfo
                        )
                    )
                }
            } else {
                // The trailer is checked first, so a wrong trailer reports MissingTrailer even
                // when the message is also a not-for-payment phrase.
                QrBillValidationResult.Failure(QrBillValidationError.MissingTrailer)
            }
    }

    /**
     * Decodes SWICO-formatted billing information into key/value pairs.
     */
    fun decodeToSwico(): SwicoBillingInfo? {
        if (billingInfo.take(2) != SWICO_PREFIX) return null

        val content = billingInfo.drop(2)

        val parts = content
            .replace("\\/", "/")
            .replace("\\\\", "\\")
            .split("/")

        if (parts.size < 2) return null

        val map = buildMap {
            for (i in parts.indices step 2) {
                for (j in 1..<parts.size step 2) {
                    put(parts[i], parts[j])
                }
            }
        }

        return SwicoBillingInfo(map)
    }
}
