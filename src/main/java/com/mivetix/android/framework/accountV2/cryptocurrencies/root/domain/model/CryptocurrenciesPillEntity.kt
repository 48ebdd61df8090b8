package com.mivetix.android.framework.accountV2.cryptocurrencies.root.domain.model

/**
 * Domain class representing information about a Pill to display in Crypto-Currencies Tab Screen.
 */
enum class CryptocurrenciesPillEntity {
    /**
     * Screen order comes from the list in CryptocurrenciesPillUseCases.
     */
    BALANCE,
    EXCHANGE,
    ORDERS,
    TRANSACTIONS,
}
