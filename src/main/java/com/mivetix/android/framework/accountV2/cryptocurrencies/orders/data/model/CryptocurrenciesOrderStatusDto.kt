/*
 * Order statuses from the API, mapped by name to the domain statuses.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.data.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderStatusEntity

internal enum class CryptocurrenciesOrderStatusDto {

	ALL,

	OPEN,

	EXECUTED,

	REJECTED,

	DELETED;

	/**
	 * valueOf throws IllegalArgumentException if the entity enum lacks a constant with this name.
	 */
	fun toEntity() =
		CryptocurrenciesOrderStatusEntity.valueOf(name)
}
