/*
 * Formats beneficiary-related text for display: two-letter initials from a name, IBANs in blocks
 * of four, and payment references grouped by kind. Input that already contains an inner space is
 * returned unchanged, so formatting twice does not add more spaces.
 */
package com.mivetix.payments.presentation.formatter

import androidx.annotation.VisibleForTesting
import com.mivetix.payments.domain.extension.isNumeric

object PaymentStringFormatter {

    fun generateBeneficiaryInitials(name: String): String {

        val subStrings = name
            .trim()
            .split(" ")
            .filter { subString -> subString.isNotBlank() }
            .takeIf { subStrings -> subStrings.isNotEmpty() }
            ?: return ""

        // Takes the first letter of the first and last words, so "anna maria lopez" gives "AL" and
        // a single word gives one letter.
        return subStrings
            .map { subString -> subString.first().toString().uppercase() }
            .let { initials ->
                initials.first() + if (initials.size == 1) "" else initials.last()
            }
    }

    fun formatIban(iban: String): String {
        if (iban.trim().contains(" ")) return iban

        var newIban = ""
        for ((index, character) in iban.withIndex()) {
            // Adds a space after every fourth character except the final one, so "ABCDEFGH"
            // becomes "ABCD EFGH".
            newIban += character + if ((index + 1) % 4 == 0 && index != (iban.length - 1)) " " else ""
        }
        return newIban
    }

    fun formatReference(beneficiaryReference: String?): String? {

        beneficiaryReference ?: return null

        if (beneficiaryReference.trim().contains(" ")) return beneficiaryReference

        val isIsoReference = beneficiaryReference.startsWith("RF")
        val isQrr = beneficiaryReference.isNumeric()

        // References starting with "RF" use the four-character grouping, and numeric ones use
        // formatQrr.
        return when {
            isIsoReference -> formatIban(beneficiaryReference)
            isQrr -> formatQrr(beneficiaryReference)
            else -> beneficiaryReference
        }
    }

    @VisibleForTesting
    internal fun formatQrr(qrr: String): String {
        if (qrr.contains(" ")) return qrr

        var newQrr = ""
        for ((index, character) in qrr.withIndex()) {
            // Together these checks add a space after indices 1, 6, 11 and so on, so "123456789"
            // becomes "12 34567 89".
            val isFirstItem = index.xor(1) == 0
            val shouldAddSpace = (index + 4) % 5 == 0
            val isLastItem = index == (qrr.length - 1)
            newQrr += character + if ((isFirstItem || shouldAddSpace) && !isLastItem) " " else ""
        }
        return newQrr
    }
}
