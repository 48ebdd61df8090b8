/*
 * Holds one currency account as the server sends it, with each amount both as a string and as a
 * BigDecimal.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.data.model

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyAccountEntity

import java.math.BigDecimal

data class CurrencyAccountDto(
    val buy: Boolean,
    val cash: String,
    val cashValue: BigDecimal,
    val currency: String,
    val rate: String,
    val rateValue: BigDecimal,
    val security: String,
    val securityValue: BigDecimal,
    val sell: Boolean,
    val total: String,
    val totalValue: BigDecimal
) {
    /**
     * Only the buy and sell flags and the currency code reach the domain entity, so every amount
     * and rate is dropped.
     */
    fun toEntity() = CurrencyAccountEntity(buy, currency, sell)
}
