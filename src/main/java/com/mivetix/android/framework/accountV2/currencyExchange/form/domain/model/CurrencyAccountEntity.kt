package com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model

/**
 * A currency account and whether its currency can be bought or sold.
 */
data class CurrencyAccountEntity(
    val buy: Boolean,
    val currency: String,
    val sell: Boolean,
)
