/*
 * Gives OrdersDataSource its remote side by passing each request to an injected service and
 * wrapping the call in the shared apiCall helpers. getOrders sends the alert id DTO to
 * OrdersServices and keeps only the open orders from the reply. deleteOrder forwards the order and
 * exchange ids to DeleteOrderServices. The class keeps no state beyond the two services, so the
 * calls can run in any order.
 */
package com.mivetix.android.framework.accountV2.orders.data.dataSource

import com.mivetix.android.framework.accountV2.common.data.api.DeleteOrderServices
import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import com.mivetix.android.framework.accountV2.orders.data.api.OrdersServices
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrdersDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class OrdersRemoteDataSource(
	private val ordersServices: OrdersServices,
	private val deleteOrderServices: DeleteOrderServices
) : OrdersDataSource, RemoteDataSource {

	/**
	 * Only the openOrders list is passed on; the second mapper argument is ignored.
	 */
	override fun getOrders(openOrderAlertAutoId : OrderAlertAutoIdDto) = apiCallResult(
		call = { ordersServices.getOrders(openOrderAlertAutoId) },
		mapper = { orders: OrdersDto, _ -> orders.openOrders })

	/**
	 * The reply goes out as a Flow of DeleteOrderDto with no mapper, and the exchange id is sent
	 * together with the order id.
	 */
	override fun deleteOrder(orderId: Long, exchangeId: Int): Flow<DeleteOrderDto> = apiCall(
		call = { deleteOrderServices.deleteOrder(orderId,exchangeId) })

}
