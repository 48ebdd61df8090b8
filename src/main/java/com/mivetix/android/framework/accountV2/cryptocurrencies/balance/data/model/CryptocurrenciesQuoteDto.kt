/*
 * Converts one quote from the balance response into the domain quote, turning the bank's trading
 * level text into a flag.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesQuoteEntity
import com.mivetix.android.framework.common.Tradable

/**
 * The quote fields the balance needs; tradable is the bank's trading level.
 */
internal data class CryptocurrenciesQuoteDto(
    val icon: String?,
    val key: String,
    val last: String,
    val symbol: String,
    val tradable: String?,
) {
    /**
     * isTradable is true only when tradable parses as an integer equal to Tradable.NATIVELY.value;
     * null, blank or non-numeric text such as "x" gives null and so false. The key becomes
     * stockKey.
     */
    fun toEntity() = CryptocurrenciesQuoteEntity(
        icon = icon,
        isTradable = tradable?.toIntOrNull() == Tradable.NATIVELY.value,
        last = last,
        stockKey = key,
        symbol = symbol,
    )
}
