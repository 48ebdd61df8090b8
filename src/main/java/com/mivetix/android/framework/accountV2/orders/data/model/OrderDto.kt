/*
 * Maps one open order from the remote reply to the domain OrderEntity. toEntity copies most fields
 * across as they are. It does not carry over date, dateMs or market, and isin reaches the entity
 * only inside the stock key.
 */
package com.mivetix.android.framework.accountV2.orders.data.model

import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity
import com.mivetix.android.framework.common.domain.model.StockKeyEntity

data class OrderDto(
	val alertMessage: String?,
	val currency: String?,
	val date: String?,
	val dateMs: Long?,
	val deletable: Boolean,
	val exchangeId: Int?,
	val isin: String?,
	val limit: String?,
	val market: String?,
	val modifiable: Boolean,
	val orderId: Long?,
	val quantity: String?,
	val section: String?,
	val status: String?,
	val symbol: String?,
	val validity: String?
) {
	fun toEntity() = OrderEntity(
		orderId = orderId,
		currency = currency,
		deletable = deletable,
		limit = limit,
		quantity = quantity,
		section = section,
		status = status,
		stockKey = getStockKeyOrNull(),
		symbol = symbol,
		validity = validity,
		modifiable = modifiable,
		alertMessage = alertMessage,
		exchangeId = exchangeId
	)

	private fun getStockKeyOrNull(): StockKeyEntity? {
		// The key needs all three values. For example, currency EUR, exchangeId 12 and an isin
		// give a key whose exchangeId is the string "12". If any of the three is null, the entity
		// gets no key.
		return if (currency != null && exchangeId != null && isin != null) {
			StockKeyEntity(
				isin = isin,
				exchangeId = exchangeId.toString(),
				currency = currency
			)
		} else
			null
	}
}
