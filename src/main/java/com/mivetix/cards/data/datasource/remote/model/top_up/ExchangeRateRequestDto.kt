/*
 * Copies a domain exchange-rate request into the payload sent to the backend. Here amount is a
 * Long, while ExchangeRateDto carries Double amounts.
 */
package com.mivetix.cards.data.datasource.remote.model.top_up

import com.mivetix.cards.domain.model.top_up.ExchangeRateRequest

data class ExchangeRateRequestDto(
    val amount: Long,
    val baseCurrency: String,
    val termCurrency: String,
    val portfolioId: String,
)

fun ExchangeRateRequest.toPayload() = ExchangeRateRequestDto(
    amount = amount,
    baseCurrency = baseCurrency,
    termCurrency = termCurrency,
    portfolioId = portfolioId,
)
