package com.mivetix.payments.domain.extension

import java.nio.charset.StandardCharsets
import java.text.Normalizer

private val DIACRITICS = "\\p{InCombiningDiacriticalMarks}+".toRegex()
private val STRICT_ALPHANUMERIC = "^[A-Za-z0-9]*$".toRegex()

/**
 * Removes accents, so "Zürich" becomes "Zurich".
 */
fun String.unaccented(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(DIACRITICS, "")

/**
 * True for a non-empty string made only of the digits 0 to 9.
 */
fun String.isNumeric(): Boolean = isNotEmpty() && all { it in '0'..'9' }

/**
 * True when every character can be written in ISO-8859-1.
 */
fun String.isValidIso88591(): Boolean = StandardCharsets.ISO_8859_1.newEncoder().canEncode(this)

/**
 * Only ASCII letters and digits; an empty string passes.
 */
fun isStrictAlphaNumeric(input: String): Boolean = STRICT_ALPHANUMERIC.matches(input)
