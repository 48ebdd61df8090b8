package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.domain.model

import java.math.BigDecimal

sealed interface CryptocurrenciesBalanceEntity {

    /**
     * Value of all crypto holdings in one currency; the texts are formatted by the bank.
     */
    data class TotalValue(
        val currency: String,
        val pnlAmount: String,
        val pnlPercentage: String,
        val pnlVariation: Int,
        val total: String,
    ) : CryptocurrenciesBalanceEntity

    /**
     * The holding of one crypto currency, with the markets it is quoted in. It can be traded when
     * one of them is tradable; the icon is the one of its markets.
     */
    data class Balance(
        val blockedAmount: BigDecimal,
        val blockedAmountTxt: String,
        val cryptoAmount: BigDecimal,
        val cryptoAmountTxt: String,
        val cryptoCurrency: String,
        val pnlAmount: BigDecimal,
        val pnlAmountTxt: String,
        val pnlPercentage: BigDecimal,
        val pnlPercentageTxt: String,
        val refCurrency: String,
        val valueInRefCurrency: BigDecimal,
        val valueInRefCurrencyTxt: String,
        val quotesUsedInBalance: List<CryptocurrenciesQuoteEntity>,
    ) : CryptocurrenciesBalanceEntity {
        val referenceCurrency: String get() = refCurrency
        val valueInReferenceCurrency: BigDecimal get() = valueInRefCurrency
        val valueInReferenceCurrencyTxt: String get() = valueInRefCurrencyTxt
        val quotes: List<CryptocurrenciesQuoteEntity> get() = quotesUsedInBalance
        val tradableQuotes: List<CryptocurrenciesQuoteEntity> get() = quotesUsedInBalance.filter { it.isTradable }
        val isTradable: Boolean get() = tradableQuotes.isNotEmpty()
        val icon: String? get() = quotesUsedInBalance.firstNotNullOfOrNull { it.icon }
    }
}
