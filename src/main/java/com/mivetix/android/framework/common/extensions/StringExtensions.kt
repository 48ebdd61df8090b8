package com.mivetix.android.framework.common.extensions

import android.text.style.RelativeSizeSpan
import androidx.annotation.DrawableRes
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Currencies
import com.mivetix.android.framework.extension.urlParametersToMap
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads a number as the app formats it: grouping separators and spaces are ignored and the
 * locale's decimal separator is accepted. Null when the text is no number.
 */
fun String?.toBigDecimalOrNull(): BigDecimal? {
    if (this == null) return null
    val symbols = SqDecimalFormatSymbols()
    val normalized = filterNot { it == symbols.groupingSeparator || it.isWhitespace() }
        .replace(symbols.decimalSeparator, '.')
    return try {
        BigDecimal(normalized)
    } catch (exception: NumberFormatException) {
        null
    }
}

/**
 * The value followed by a space and the currency (or another unit) in smaller type; a blank
 * currency leaves the value alone.
 */
fun String.withCurrency(currency: String?): CharSequence {
    val unit = currency?.trim().orEmpty()
    if (unit.isEmpty()) return this
    val value = this
    return buildSpannedString {
        append(value)
        append(' ')
        inSpans(RelativeSizeSpan(CURRENCY_RELATIVE_SIZE)) { append(unit) }
    }
}

/** Drops minus signs, so a typed amount stays positive. */
fun String.toPositive(): String = filterNot { it == MINUS }

/**
 * Drops the zeros in front of the integer part, keeping one before a decimal separator or when
 * the value is zero: "007" gives "7", "00.5" gives "0.5".
 */
fun String.removeLeadingZeros(): String {
    val sign = if (startsWith(MINUS)) MINUS.toString() else ""
    val digits = removePrefix(sign)
    val trimmed = digits.trimStart('0')
    val result = when {
        digits.isEmpty() || trimmed.length == digits.length -> digits
        trimmed.isEmpty() || !trimmed.first().isDigit() -> "0$trimmed"
        else -> trimmed
    }
    return sign + result
}

/**
 * Keeps a typed number well formed: "." and "," both become the locale's decimal separator, and
 * only the first separator is kept. Other characters are left as typed.
 */
fun String.arrangeSymbols(): String {
    val decimalSeparator = SqDecimalFormatSymbols().decimalSeparator
    var hasSeparator = false
    return buildString {
        this@arrangeSymbols.forEach { char ->
            if (char == '.' || char == ',' || char == decimalSeparator) {
                if (!hasSeparator) {
                    append(decimalSeparator)
                    hasSeparator = true
                }
            } else {
                append(char)
            }
        }
    }
}

/** Keeps the digits only. */
fun String.removeSymbols(): String = filter { it.isDigit() }

/** "a=1&b=2" (a leading "?" is allowed) as a map; a repeated key keeps its first value. */
fun String?.toQueryParameters(): Map<String, String> = urlParametersToMap()

/** The enum constant named by this text, or null. */
inline fun <reified T : Enum<T>> String.toEnumOrNull(): T? = enumValues<T>().firstOrNull { it.name == this }

/** The date this text holds in [format], or null. */
fun String?.toDate(format: String): Date? {
    if (this.isNullOrBlank()) return null
    return try {
        SimpleDateFormat(format, Locale.getDefault()).apply { isLenient = false }.parse(this)
    } catch (exception: ParseException) {
        null
    }
}

/**
 * Compares two versions such as "7.11.0" number by number (missing parts count as 0): 1 when
 * this one is newer, -1 when older, 0 when equal.
 */
fun String.compareSemVerTo(other: String): Int {
    val these = split('.').map { it.trim().toIntOrNull() ?: 0 }
    val those = other.split('.').map { it.trim().toIntOrNull() ?: 0 }
    for (index in 0 until maxOf(these.size, those.size)) {
        val comparison = these.getOrElse(index) { 0 }.compareTo(those.getOrElse(index) { 0 })
        if (comparison != 0) return comparison.coerceIn(-1, 1)
    }
    return 0
}

/** The flag of a currency code; an unknown code gets an empty flag. */
@DrawableRes
fun String.toCurrencyDrawableRes(): Int =
    Currencies.values().firstOrNull { it.name == uppercase(Locale.ROOT) }?.drawableRes ?: R.drawable.sq_flag_empty

private const val MINUS = '-'
private const val CURRENCY_RELATIVE_SIZE = 0.75f
