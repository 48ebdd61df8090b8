/*
 * Parcelable presentation form of a quote. fromEntity keeps the last price, stock key and symbol,
 * and drops the icon and the tradable flag.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesQuoteEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class CryptocurrenciesQuoteItem(
    val last: String,
    val stockKey: String,
    val symbol: String,
) : Parcelable {
    companion object {
        fun fromEntity(entity: CryptocurrenciesQuoteEntity) = CryptocurrenciesQuoteItem(
            last = entity.last,
            stockKey = entity.stockKey,
            symbol = entity.symbol,
        )
    }
}
