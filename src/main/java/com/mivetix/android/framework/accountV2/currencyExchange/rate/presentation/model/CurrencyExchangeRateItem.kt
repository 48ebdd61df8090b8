/*
 * Turns a domain exchange-rate quote and the request parameters into display values for a rate
 * screen. fromEntity picks which quote amount and currency count as bought or sold, formats a
 * calculation time, and cuts the millisecond timeout down to whole seconds, which isExpired then
 * checks.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.presentation.model

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeSideEntity
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.model.CurrencyExchangeRateEntity
import com.mivetix.android.framework.common.extensions.toFormattedTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class CurrencyExchangeRateItem(
    val buyAmount: String,
    val buyCurrency: String,
    val calculationTime: String,
    val rate: String,
    val requestId: Long,
    val sellAmount: String,
    val sellCurrency: String,
    val timeoutSeconds: Long,
    val valueDate: String
) {
    /**
     * Zero or negative seconds count as expired. Because the timeout is cut to whole seconds, a
     * quote with 999 ms left already reads as expired.
     */
    val isExpired: Boolean
        get() = 0 >= timeoutSeconds

    companion object {
        // Maps the quote to buy/sell amounts and currencies depending on the requested side
        fun fromEntity(
            entity: CurrencyExchangeRateEntity,
            parameters: CurrencyExchangeParametersEntity,
            calculationTime: Long = System.currentTimeMillis()
        ): CurrencyExchangeRateItem {
            // Unless a caller passes one, calculationTime is the moment of mapping.
            return entity.run {
                CurrencyExchangeRateItem(
                    buyAmount = when (parameters.side) {
                        // Under SELL, the rounded base amount in source currency is sold and
                        // termAmount in target currency is bought. BUY swaps both the amounts and
                        // the currencies, so each side stays matched with its currency.
                        CurrencyExchangeSideEntity.SELL -> termAmount
                        CurrencyExchangeSideEntity.BUY -> baseAmountRounded
                    },
                    buyCurrency = when (parameters.side) {
                        CurrencyExchangeSideEntity.SELL -> parameters.targetCurrency
                        CurrencyExchangeSideEntity.BUY -> parameters.sourceCurrency
                    },
                    calculationTime = calculationTime.toFormattedTime(),
                    rate = rate,
                    requestId = requestId,
                    sellAmount = when (parameters.side) {
                        CurrencyExchangeSideEntity.SELL -> baseAmountRounded
                        CurrencyExchangeSideEntity.BUY -> termAmount
                    },
                    sellCurrency = when (parameters.side) {
                        CurrencyExchangeSideEntity.SELL -> parameters.sourceCurrency
                        CurrencyExchangeSideEntity.BUY -> parameters.targetCurrency
                    },
                    timeoutSeconds = timeoutMs.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
                    valueDate = valueDate
                )
            }
        }
    }
}
