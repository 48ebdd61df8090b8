/*
 * Contract for loading open orders, given the alert id to send along, and for deleting an order by
 * its order id and exchange id.
 */
package com.mivetix.android.framework.accountV2.orders.data.dataSource

import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrderDto
import kotlinx.coroutines.flow.Flow

interface OrdersDataSource {

    fun getOrders(openOrderAlertAutoId: OrderAlertAutoIdDto): Flow<Result<List<OrderDto>>>

    fun deleteOrder(orderId: Long, exchangeId: Int): Flow<DeleteOrderDto>
}
