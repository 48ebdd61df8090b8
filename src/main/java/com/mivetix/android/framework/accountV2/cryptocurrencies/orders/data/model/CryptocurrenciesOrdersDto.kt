/*
 * Response envelope whose order list may be null; the data source turns null into an empty list.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model

internal data class CryptocurrenciesOrdersDto(
	val cryptoCurrencyOpenOrders: List<CryptocurrenciesOrderDto>?
)
