package com.mivetix.android.framework.common.extensions

import androidx.annotation.ColorRes
import com.mivetix.android.framework.R
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat

/*
 * Number formats of the app, with the separators of SqDecimalFormatSymbols. With isInput the
 * grouping separator is left out, so the text can be edited and read back with
 * toBigDecimalOrNull.
 */

/** Two decimals at least, more when the value has them: 1234.5 gives "1,234.50". */
fun BigDecimal.toFormattedPrice(isInput: Boolean = false): String =
    format(minDecimals = PRICE_DECIMALS, maxDecimals = maxOf(PRICE_DECIMALS, scale()), grouping = !isInput)

/** The decimals the value has, without trailing zeros: 12.500 gives "12.5". */
fun BigDecimal.toFormattedQuantity(isInput: Boolean = false): String =
    format(minDecimals = 0, maxDecimals = significantDecimals(), grouping = !isInput)

/** The decimals the value has, without trailing zeros: 1000.0 gives "1,000". */
fun BigDecimal.toFormattedNumber(isInput: Boolean = false): String =
    format(minDecimals = 0, maxDecimals = significantDecimals(), grouping = !isInput)

/** Exactly [decimals] decimals, without the percent sign: 3.14159 gives "3.14". */
fun Number.toFormattedPercent(decimals: Int = PERCENT_DECIMALS): String =
    toBigDecimal().format(minDecimals = decimals, maxDecimals = decimals, grouping = true)

/** An amount of money, with exactly two decimals: 1234 gives "1,234.00". */
fun Number.toFormattedAmount(): String =
    toBigDecimal().format(minDecimals = PRICE_DECIMALS, maxDecimals = PRICE_DECIMALS, grouping = true)

/** The value with at least [minScale] decimals; a value with more keeps them. */
fun BigDecimal.setMinScale(minScale: Int): BigDecimal = if (scale() < minScale) setScale(minScale) else this

/** The text color of a change: positive, negative or unchanged. */
@get:ColorRes
val BigDecimal.variationColorRes: Int
    get() = when (signum()) {
        1 -> R.color.sq_product_variation_positive_text
        -1 -> R.color.sq_product_variation_negative_text
        else -> R.color.sq_product_variation_neutral_text
    }

private fun Number.toBigDecimal(): BigDecimal = when (this) {
    is BigDecimal -> this
    is BigInteger -> BigDecimal(this)
    is Double, is Float -> BigDecimal.valueOf(toDouble())
    else -> BigDecimal.valueOf(toLong())
}

private fun BigDecimal.significantDecimals(): Int = maxOf(0, stripTrailingZeros().scale())

private fun BigDecimal.format(minDecimals: Int, maxDecimals: Int, grouping: Boolean): String =
    DecimalFormat(PATTERN, SqDecimalFormatSymbols()).apply {
        minimumFractionDigits = minDecimals
        maximumFractionDigits = maxDecimals
        isGroupingUsed = grouping
        roundingMode = RoundingMode.HALF_EVEN
    }.format(this)

private const val PATTERN = "#,##0"
private const val PRICE_DECIMALS = 2
private const val PERCENT_DECIMALS = 2
