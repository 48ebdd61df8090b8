/*
 * Holds a conversion quote: an amount and currency, the matching debit amount and currency, and
 * the rate between them.
 */
package com.mivetix.cards.domain.model.top_up

import java.math.BigDecimal

data class ExchangeRate(
    val amount: BigDecimal,
    val currency: String,
    val debAmount: BigDecimal,
    val debCurrency: String,
    val rate: BigDecimal
)
