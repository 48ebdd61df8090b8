package com.mivetix.cards.data.datasource.remote.model.top_up

import com.mivetix.cards.domain.model.top_up.ExchangeRate

/**
 * Amount credited to the card and amount debited from the portfolio, with the rate between them.
 */
data class ExchangeRateDto(
    val debitAmount: Double,
    val debitCurrency: String,
    val creditAmount: Double,
    val creditCurrency: String,
    val exchangeRate: Double,
)

fun ExchangeRateDto.toDomain() = ExchangeRate(
    amount = creditAmount.toBigDecimal(),
    currency = creditCurrency,
    debAmount = debitAmount.toBigDecimal(),
    debCurrency = debitCurrency,
    rate = exchangeRate.toBigDecimal(),
)
