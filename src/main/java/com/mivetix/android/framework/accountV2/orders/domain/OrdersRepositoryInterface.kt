/*
 * Contract for loading orders as a stream of results, and for deleting one order identified by its
 * id and exchange.
 */
package com.mivetix.android.framework.accountV2.orders.domain

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderAlertAutoIdEntity
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity
import kotlinx.coroutines.flow.Flow

internal interface OrdersRepositoryInterface {

    /**
     * Each emission is a Result that wraps the whole order list.
     */
    fun getOrders(orderAlertAutoId: OrderAlertAutoIdEntity): Flow<Result<List<OrderEntity>>>

    fun deleteOrder(orderId: Long, exchangeId: Int): Flow<DeleteOrderEntity>
}
