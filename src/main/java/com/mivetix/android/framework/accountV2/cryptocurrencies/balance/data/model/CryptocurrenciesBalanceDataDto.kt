/*
 * Flattens one balance response into a single list of domain entities, with the total-value
 * entries first and then each per-currency balance, which keeps only the tradable quotes for its
 * own currency.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity

internal data class CryptocurrenciesBalanceDataDto(
    val cryptoCurrencyBalance: List<CryptocurrenciesBalanceDto>,
    val cryptoCurrencyTotalValue: List<CryptocurrenciesTotalValueDto>,
    val cryptoCurrencyTradableQuotes: List<CryptocurrenciesQuoteDto>?
) {
  fun toEntity(): List<CryptocurrenciesBalanceEntity> {
    // A missing quotes list becomes empty, so balances still map but carry no quotes.
    val quotes = cryptoCurrencyTradableQuotes ?: listOf()
    return cryptoCurrencyTotalValue.map { it.toEntity() } + cryptoCurrencyBalance.map {
      it.toEntity(
          quotes
      )
    }
  }
}
