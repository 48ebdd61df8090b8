/*
 * Converts one cryptocurrency balance into the domain Balance, copying amounts and their text
 * forms unchanged, turning absent pnl values into zero or empty text, and attaching only the
 * quotes whose symbol begins with this currency code.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.data.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model.CryptocurrenciesBalanceEntity
import java.math.BigDecimal

internal data class CryptocurrenciesBalanceDto(
    val blockedAmount: BigDecimal,
    val blockedAmountTxt: String,
    val cryptoAmount: BigDecimal,
    val cryptoAmountTxt: String,
    val cryptoCurrency: String,
    val pnlAmount: BigDecimal?,
    val pnlAmountTxt: String?,
    val pnlPercentage: BigDecimal?,
    val pnlPercentageTxt: String?,
    val refCurrency: String,
    val valueInRefCurrency: BigDecimal,
    val valueInRefCurrencyTxt: String
) {

  /**
   * The caller passes the full quote list, so with cryptoCurrency "BTC" the symbols "BTCEUR" and
   * "BTCUSD" are kept while "ETHBTC" is dropped, because only the start of the symbol is checked.
   */
  fun toEntity(quotes: List<CryptocurrenciesQuoteDto>): CryptocurrenciesBalanceEntity.Balance =
      CryptocurrenciesBalanceEntity.Balance(
          blockedAmount = blockedAmount,
          blockedAmountTxt = blockedAmountTxt,
          cryptoAmount = cryptoAmount,
          cryptoAmountTxt = cryptoAmountTxt,
          cryptoCurrency = cryptoCurrency,
          pnlAmount = pnlAmount ?: BigDecimal.ZERO,
          pnlAmountTxt = pnlAmountTxt ?: "",
          pnlPercentage = pnlPercentage ?: BigDecimal.ZERO,
          pnlPercentageTxt = pnlPercentageTxt ?: "",
          refCurrency = refCurrency,
          valueInRefCurrency = valueInRefCurrency,
          valueInRefCurrencyTxt = valueInRefCurrencyTxt,
          quotesUsedInBalance = quotes.filter {
            // use only quotes matching the current currency
            it.symbol.startsWith(cryptoCurrency)
          }.map { it.toEntity() })
}
