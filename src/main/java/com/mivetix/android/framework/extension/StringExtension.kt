/*
 * String helpers for decoding hex to bytes, formatting phone numbers for the CH region, parsing a
 * query string into a map, swapping square brackets for angle brackets and cleaning up header
 * values.
 */
package com.mivetix.android.framework.extension

import android.net.Uri
import android.telephony.PhoneNumberUtils
import okio.ByteString.Companion.decodeHex

internal fun String.hexToByte(): ByteArray {
    return this.decodeHex().toByteArray()
}

internal fun String.toFormattedPhoneNumber() = PhoneNumberUtils.formatNumber(this, "CH")

internal fun String?.urlParametersToMap(): Map<String, String> {
    if (this.isNullOrBlank()) return emptyMap()
    // A placeholder host lets Uri parse the bare query string
    val uri = Uri.parse("http://localhost?" + this.trim('?'))
    // For a repeated key only its first value is kept, and a null value becomes an empty string.
    return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}

internal fun String.replaceSquareByAngularBrackets(): String =
    this.replace("[", "<").replace("]", ">")

internal fun String?.toHeader(): String? {
    if (this == null) return null
    val allowedCharactersPattern =
        ("_ :;.,\\/\"'?!(){}[]@<>=-+*#$&`|~^%")

    // Keeps only ASCII letters, digits and the listed symbols, so "Zürich\n" becomes "Zrich"; the
    // trim then removes surrounding spaces.
    val strippedDownHeaderValue = this.filter {
        it.isDigit() ||
            it in ('a'..'z') ||
            it in ('A'..'Z') ||
            it in allowedCharactersPattern
    }.trim()
    // Returns null when nothing usable is left.
    return strippedDownHeaderValue.ifEmpty { null }
}
