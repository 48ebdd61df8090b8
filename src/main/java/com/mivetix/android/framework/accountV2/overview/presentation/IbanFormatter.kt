package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Formats an IBAN into groups of four characters and bolds the portfolio ID when it is contained in the IBAN.
 */
class IbanFormatter {
    fun format(iban: String, portfolioId: String): AnnotatedString {
        // Whitespace-only input also yields empty text and is not chunked.
        if (iban.isBlank()) return AnnotatedString("")
        val formattedIban = iban
            .chunked(IBAN_CHUNK_SIZE)
            .joinToString(" ")
        // Without this check an empty portfolioId would match at index 0 and add a zero-length
        // style.
        if (portfolioId.isBlank()) {
            return AnnotatedString(formattedIban)
        } else {
            val portfolioIdLength = portfolioId.length
            val ibanBuilder = AnnotatedString.Builder()
            // indexOf finds only the first match, so a repeated ID is bolded once.
            if (iban.contains(portfolioId)) {
                // Shift the raw indices by the number of spaces inserted before them
                val startIndex = iban.indexOf(portfolioId)
                // Example: start 5, length 6 gives end 11, and the formatted span is 6 to 13. That
                // covers "FGH IJK" in "ABCD EFGH IJKL".
                val startIndexUnspaced = startIndex + (startIndex / IBAN_CHUNK_SIZE)
                val endIndex = startIndex + portfolioIdLength
                val endIndexUnspaced = endIndex + ((endIndex - 1) / IBAN_CHUNK_SIZE)
                ibanBuilder.append(formattedIban)
                ibanBuilder.addStyle(
                    style = SpanStyle(fontWeight = FontWeight.W500),
                    start = startIndexUnspaced,
                    end = endIndexUnspaced,
                )
            } else {
                // Portfolio ID not found in the IBAN: show the IBAN without highlighting
                ibanBuilder.append(formattedIban)
            }
            return ibanBuilder.toAnnotatedString()
        }
    }

    private companion object {
        private const val IBAN_CHUNK_SIZE = 4
    }
}
