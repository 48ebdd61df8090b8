/*
 * Holds a rate and a target amount as nullable strings, with factories for a rate of one and for
 * no rate.
 */
package com.mivetix.android.framework.currencyConverter.domain.model

import java.math.BigDecimal

data class CurrencyConverterExchangeInfoEntity(
    val rate: String?,
    val targetAmount: String?
){
    companion object {
        private const val EXCHANGE_RATE_ONE = "1.0"
        /**
         * Target amount is the input unchanged, written without exponent, so 1E+3 becomes "1000".
         */
        fun oneRate(amount: BigDecimal) =
            CurrencyConverterExchangeInfoEntity(
                rate = EXCHANGE_RATE_ONE,
                targetAmount = amount.toPlainString()
            )
        /**
         * Uses a dash as the rate and a null target amount.
         */
        fun noRate() =
            CurrencyConverterExchangeInfoEntity(
                rate = "-",
                targetAmount = null
            )
    }
}
