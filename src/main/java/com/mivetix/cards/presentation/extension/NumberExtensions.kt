package com.mivetix.cards.presentation.extension

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private const val AMOUNT_PATTERN = "#,##0.00"

fun BigDecimal.isZero(): Boolean = signum() == 0

/**
 * An amount with two decimals and Swiss grouping: 1234.5 gives "1'234.50".
 */
fun BigDecimal.toFormattedAmount(): String =
    DecimalFormat(AMOUNT_PATTERN, DecimalFormatSymbols(Locale("de", "CH"))).apply {
        roundingMode = RoundingMode.HALF_EVEN
    }.format(this)

/**
 * The formatted amount followed by its currency: "1'234.50 CHF".
 */
fun BigDecimal.toFormattedAmountWithCurrency(currency: String): String =
    "${toFormattedAmount()} $currency".trim()
