/*
 * Wraps the list of open orders that the orders service returns.
 */
package com.mivetix.android.framework.accountV2.orders.data.model

data class OrdersDto(
	val openOrders: List<OrderDto>
)
