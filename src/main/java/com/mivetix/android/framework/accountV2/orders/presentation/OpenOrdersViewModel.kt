/*
 * Exposes open orders as a UI state flow and lets the screen delete single orders. Each refresh
 * signal starts a new load through the use cases, and the result is turned into a list with a
 * header per section plus an optional alert text. Finding an alert clears the stored order id,
 * which changes the argument of every later load. Each deletion runs apart from the list flow and
 * returns its own LiveData.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.mivetix.android.framework.accountV2.common.domain.model.DeleteOrderEntity
import com.mivetix.android.framework.accountV2.orders.domain.OrdersUseCases
import com.mivetix.android.framework.accountV2.orders.domain.model.OrderEntity
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrdersItem
import com.mivetix.android.framework.accountV2.orders.presentation.model.OrderItem
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class OpenOrdersViewModel internal constructor(
    private var orderId: String?,
    private val ordersUseCases: OrdersUseCases
) : ViewModel() {

    private val openOrdersRefresh = RefreshableFlow()
    /**
     * Each emission of the refresh flow starts a new load, and flatMapLatest cancels any load
     * still running.
     */
    val uiState: Flow<UiState<OpenOrdersItem>> = openOrdersRefresh
        .flatMapLatest {
            // The order id is read at each new load, so it is null once an alert has been shown.
            ordersUseCases.getOpenOrders(orderId).mapResult { openOrders ->
                OpenOrdersItem(
                    items = getOpenOrderListItems(openOrders),
                    alertMessage = getAlertMessage(openOrders)
                )
            }
        }
        .asUiStateResult()

    fun refresh() {
        openOrdersRefresh.refresh()
    }

    fun deleteOrder(order: OpenOrderListItem.Order): LiveData<Resource<DeleteOrderEntity>> =
        deleteOrder(order.orderId, order.exchangeId)

    fun deleteOrder(order: OrderItem): LiveData<Resource<DeleteOrderEntity>> =
        deleteOrder(order.orderId, order.exchangeId)

    /**
     * If either id is null, the wrapped flow is empty and no delete request is made.
     */
    private fun deleteOrder(orderId: Long?, exchangeId: Int?) = createLiveData {
        if (orderId != null && exchangeId != null) {
            ordersUseCases.deleteOrder(orderId, exchangeId)
        } else {
            emptyFlow()
        }
    }

    /**
     * Sections keep the order of their first appearance: for sections A, B, A the result is Header
     * A, order 1, order 3, Header B, order 2. Orders with a null section share one group under a
     * header with a null label.
     */
    private fun getOpenOrderListItems(openOrders: List<OrderEntity>): List<OpenOrderListItem> =
        openOrders
            .groupBy { it.section }
            .flatMap { (section, orders) ->
                listOf(OpenOrderListItem.Header(section)) +
                    orders.map(OpenOrderListItem.Order.Companion::fromEntity)
            }

    // Once an alert message is found, the order id is no longer passed to later loads
    private fun getAlertMessage(openOrders: List<OrderEntity>) = openOrders.firstOrNull {
        // Only the first order with a non-empty message counts. Messages on later orders are
        // ignored.
        !it.alertMessage.isNullOrEmpty()
    }?.alertMessage.also { message ->
        if (!message.isNullOrEmpty()) orderId = null
    }
}
