/*
 * Thin layer over the orders repository. Quote screens get every order narrowed to one stock,
 * open-order lookups pass an optional order id, and deletes go straight through.
 */
package com.mivetix.android.framework.accountV2.orders.domain

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderAlertAutoIdEntity
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity
import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

internal class OrdersUseCases(
    private val ordersRepository: OrdersRepositoryInterface
) {

    /**
     * Loads with a null order id, then keeps only orders whose stockKey equals the given key.
     * Orders with a null stockKey never match, because the key passed in is non-null.
     */
    fun getOrdersForQuote(stockKey: StockKeyEntity): Flow<Result<List<OrderEntity>>> =
        ordersRepository.getOrders(OrderAlertAutoIdEntity()).mapResult { list ->
            list.filter { it.stockKey == stockKey }
        }

    fun getOpenOrders(orderId: String?) =
        ordersRepository.getOrders(OrderAlertAutoIdEntity(orderId))

    fun deleteOrder(orderId: Long, exchangeId: Int) = ordersRepository.deleteOrder(orderId, exchangeId)
}
