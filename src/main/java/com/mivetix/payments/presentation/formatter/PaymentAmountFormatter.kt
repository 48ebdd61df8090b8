/*
 * Renders BigDecimal amounts as plain-notation strings, optionally negated and rounded to a set
 * number of decimals; the currency variant reuses that result and appends a space and the symbol.
 */
package com.mivetix.payments.presentation.formatter

import java.math.BigDecimal
import java.math.RoundingMode

object PaymentAmountFormatter {

    /**
     * A null precision means 2 decimals, and HALF_EVEN turns 2.345 into "2.34".
     */
    fun formatAmount(amount: BigDecimal, precision: Int? = DEFAULT_PRECISION, roundingMode: RoundingMode = RoundingMode.HALF_EVEN, makeNegative: Boolean = false): String {
        return if (makeNegative) {
            amount.negate()
        } else {
            amount
        }.setScale(precision ?: DEFAULT_PRECISION, roundingMode).toPlainString()
    }

    fun formatAmountWithCurrency(amount: BigDecimal, currencySymbol: String, precision: Int? = DEFAULT_PRECISION, roundingMode: RoundingMode = RoundingMode.HALF_EVEN, makeNegative: Boolean = false): String {
        return formatAmount(amount, precision, roundingMode, makeNegative) + " " + currencySymbol
    }

    private const val DEFAULT_PRECISION = 2
}
