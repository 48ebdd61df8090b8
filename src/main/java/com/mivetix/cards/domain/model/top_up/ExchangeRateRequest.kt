/*
 * Holds the inputs for an exchange-rate lookup; amount is a whole Long, unlike the BigDecimal
 * amounts in the other top-up models.
 */
package com.mivetix.cards.domain.model.top_up

data class ExchangeRateRequest(
    val amount: Long,
    val baseCurrency: String,
    val termCurrency: String,
    val portfolioId: String
)
