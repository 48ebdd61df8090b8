/*
 * Bridges orders between the domain and data layers: the alert id goes in as a DTO, and orders and
 * delete results come back as entities. Listing keeps the source's Result wrapping, while deletion
 * yields plain values.
 */
package com.mivetix.android.framework.accountV2.orders.data

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersDataSource
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.accountV2.orders.domain.OrdersRepositoryInterface
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderAlertAutoIdEntity
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity
import com.mivetix.android.framework.common.extensions.mapListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class OrdersRepository(
    private val ordersDataSource: OrdersDataSource
) : OrdersRepositoryInterface {

    /**
     * The alert id is converted first. mapListResult then applies toEntity to each order DTO in
     * the list.
     */
    override fun getOrders(orderAlertAutoId: OrderAlertAutoIdEntity): Flow<Result<List<OrderEntity>>> =
        ordersDataSource.getOrders(OrderAlertAutoIdDto.fromEntity(orderAlertAutoId)).mapListResult { it.toEntity() }

    /**
     * Both ids are passed through untouched, and each emitted delete response is mapped with
     * toEntity.
     */
    override fun deleteOrder(orderId: Long, exchangeId: Int): Flow<DeleteOrderEntity> =
        ordersDataSource.deleteOrder(orderId, exchangeId).map { it.toEntity() }
}
