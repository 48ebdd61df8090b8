/*
 * Validates a multi-line beneficiary address for a country. Each line must fit its own length
 * limit, and the text must pass isValidIso88591. Blank text and encoding failures produce entities
 * carrying an error, while too many lines or lines that are too long produce null.
 */
package com.mivetix.payments.domain.paymentdetails.model

import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.extension.isValidIso88591

/**
 * A postal address in [fullAddress] has at most three lines of at most 35, 35 and 32 characters
 * and these characters have to be within the ISO-8859-1 character set.
 */
internal data class BeneficiaryAddressEntity(
    val fullAddress: String,
    val country: String,
    val validationError: PaymentError? = null,
) {
    /**
     * Sum of line lengths without the separators, capped at MAX_TOTAL_LENGTH (102). For example,
     * "abc\nde" gives 5.
     */
    val addressLength: Int
    val isValid: Boolean = validationError == null && fullAddress.isNotBlank() && country.isNotBlank()

    init {
        addressLength =
            fullAddress
                .split(NEW_LINE_SEPARATOR)
                .sumOf { it.length }
                .coerceAtMost(MAX_TOTAL_LENGTH)
    }

    companion object {
        private const val NEW_LINE_SEPARATOR = "\n"
        private val MAX_LENGTH_LIST = listOf(35, 35, 32)
        val MAX_TOTAL_LENGTH = MAX_LENGTH_LIST.sum()
        private val MAX_LINES = MAX_LENGTH_LIST.size

        /**
         * Creates an address with only the country filled in. It has no error, but it is not valid
         * because fullAddress is blank.
         */
        fun fromCountry(countryCode: String) =
            BeneficiaryAddressEntity(
                fullAddress = "",
                country = countryCode,
            )

        fun validate(
            addressInput: String,
            country: String,
        ): BeneficiaryAddressEntity? {
            if (addressInput.isBlank()) {
                return BeneficiaryAddressEntity(
                    fullAddress = addressInput,
                    country = country,
                    validationError = PaymentError.EmptyField,
                )
            }

            // A fourth line fails because index < MAX_LINES is false, and this check also keeps
            // MAX_LENGTH_LIST from being indexed out of range. "a\nb\nc\nd" therefore fails.
            val isAllValid =
                addressInput
                    .split(NEW_LINE_SEPARATOR)
                    .mapIndexed { index, line -> index < MAX_LINES && line.length <= MAX_LENGTH_LIST[index] }
                    .all { it }

            if (!isAllValid) {
                return null
            }

            // Reached only after the line checks pass, so an InvalidEncode entity always has
            // acceptable line lengths.
            return if (addressInput.isValidIso88591()) {
                BeneficiaryAddressEntity(
                    fullAddress = addressInput,
                    country = country,
                )
            } else {
                BeneficiaryAddressEntity(
                    fullAddress = addressInput,
                    country = country,
                    validationError = PaymentError.InvalidEncode,
                )
            }
        }
    }
}
