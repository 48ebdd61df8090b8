/*
 * Holds a crypto trade side; toEntity maps it to the order action entity by name, which throws if
 * no constant matches.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderActionEntity

enum class CryptoTransactionActionDto {
    BUY,
    SELL;

    fun toEntity() = CryptocurrenciesOrderActionEntity.valueOf(name)
}
