package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model

/**
 * dateIn is in milliseconds; filteringStatus groups the bank's status for the filters.
 */
data class CryptocurrenciesOrderEntity(
    val actionText: String?,
    val actionValue: CryptocurrenciesOrderActionEntity?,
    val baseCurrency: String,
    val dateIn: Long?,
    val deletable: Boolean,
    val limit: String?,
    val name: String,
    val orderId: Long?,
    val orderType: String?,
    val quantity: String?,
    val quoteCurrency: String,
    val status: String?,
    val filteringStatus: CryptocurrenciesOrderStatusEntity,
)
