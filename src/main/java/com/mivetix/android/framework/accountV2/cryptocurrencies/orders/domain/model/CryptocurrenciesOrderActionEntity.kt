/*
 * The two sides of a crypto order.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model

enum class CryptocurrenciesOrderActionEntity {
    BUY,
    SELL,
}
