package com.mivetix.android.framework.account.model

/**
 * All queryNames that can be used to retrieve values from the server
 */
@SuppressWarnings("java:S115")
enum class QueryName {
    accountOverview,
    activeTradingPackages,
    alertTradeEnabled,
    assets,

    cryptoCurrencyOpenOrders,
    cryptoCurrencyQuotes,
    cryptoCurrencyTotalValue,
    cryptoCurrencyTransactions,

    currencyAccounts,

    lombardLoan,

    openOrders,

    recommendationNumber,

    tradingPackagePendingOrders,
    transactionCommission,
    transactionFilters,
    transactions
}
