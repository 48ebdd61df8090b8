/*
 * Serves canned open orders and a canned delete response from two JSON files in place of the
 * remote source. The alert id and the order and exchange ids are ignored, so each call returns the
 * same file contents whatever it is given.
 */
package com.mivetix.android.framework.accountV2.orders.data.dataSource

import com.mivetix.android.framework.accountV2.common.data.model.DeleteOrderDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrderAlertAutoIdDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrderDto
import com.mivetix.android.framework.accountV2.orders.data.model.OrdersDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObject
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class OrdersFakeDataSource : OrdersDataSource, FakeDataSource {

    /**
     * Listing uses the Result loader, and mapResult takes openOrders out of the file's OrdersDto.
     */
    override fun getOrders(openOrderAlertAutoId: OrderAlertAutoIdDto): Flow<Result<List<OrderDto>>> =
        loadJsonObjectResult<OrdersDto>(OPEN_ORDERS_FILE).mapResult { it.openOrders }

    /**
     * Deletion uses the deprecated plain loader, with the DTO type inferred from the declared
     * return type.
     */
    @Suppress("DEPRECATION")
    override fun deleteOrder(orderId: Long, exchangeId: Int): Flow<DeleteOrderDto> =
        loadJsonObject(DELETE_ORDER_FILE)

    private companion object {
        private const val OPEN_ORDERS_FILE = "account/open_orders.json"
        private const val DELETE_ORDER_FILE = "account/delete_order.json"
    }
}
