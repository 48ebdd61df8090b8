/*
 * Holds exchange info as nullable strings and maps it to the domain entity.
 */
package com.mivetix.android.framework.currencyConverter.data.model

import com.mivetix.android.framework.currencyConverter.domain.model.CurrencyConverterExchangeInfoEntity

data class CurrencyConverterExchangeInfoDto(
    val amountInCurrency1: String?,
    val amountInCurrency2: String?,
    val bid: String?,
    val last: String?,
    val lastDate: String?,
    val lastTime: String?
) {
    /**
     * Takes bid, or last when bid is null (bid null, last "1.08" gives "1.08"), plus
     * amountInCurrency2 only.
     */
    fun toEntity() = CurrencyConverterExchangeInfoEntity(
        bid ?: last,
        amountInCurrency2
    )
}
