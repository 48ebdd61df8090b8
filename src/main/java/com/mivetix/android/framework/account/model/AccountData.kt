/*
 * Holds one snapshot of a user's account data in a single immutable value, grouping overview,
 * assets, orders, quotes, crypto holdings, trading packages, loan, commission and transaction
 * sections.
 */
package com.mivetix.android.framework.account.model

import com.mivetix.android.framework.model.account.Asset
import com.mivetix.android.framework.model.account.Order
import com.mivetix.android.framework.model.quote.Quote

/**
 * Every field is nullable, so any section may be absent and readers must handle null; only
 * recommendationNumber has a default, so it alone can be left out when constructing, while equals,
 * hashCode and copy cover all sixteen fields.
 */
data class AccountData(
    val accountOverview: AccountOverview?,
    val activeTradingPackages: List<TradingPackage>?,
    val alertTradeEnabled: AlertTradeEnabled?,
    val assets: List<Asset>?,
    val cryptoCurrencyOpenOrders: List<CryptoCurrencyOpenOrder>?,
    val cryptoCurrencyQuotes: List<Quote>?,
    val cryptoCurrencyTotalValue: List<CryptoCurrencyTotalValue>?,
    val cryptoCurrencyTransactions: List<CryptoCurrencyTransaction>?,
    val currencyAccounts: List<Account>?,
    val lombardLoan: LombardLoan?,
    val openOrders: List<Order>?,
    val recommendationNumber: String? = "",
    val tradingPackagePendingOrders: List<TradingPackageOrder>?,
    val transactionCommission: TransactionCommission?,
    val transactionFilters: TransactionsFiltersOptions?,
    val transactions: Transactions?
)
