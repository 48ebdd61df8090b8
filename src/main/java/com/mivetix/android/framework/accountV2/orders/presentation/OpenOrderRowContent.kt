/*
 * Renders one row of the open-orders list and picks the header or order layout by the item's type.
 * Order rows forward a quote click with the stock key and a modify request with the stock key and
 * order id. A delete tap stores the order as pending removal in the shared order state.
 */
package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem

internal class OpenOrderRowContent(
    private val onQuoteClick: (String) -> Unit,
    private val orderToRemove: androidx.compose.runtime.MutableState<OpenOrderListItem.Order?>,
    private val onModifyOrder: (String, Long) -> Unit,
) : @Composable (Int, OpenOrderListItem) -> Unit {
    @Composable
    override operator fun invoke(
        index: Int,
        openOrder: OpenOrderListItem,
    ) {
        // Any other subtype renders nothing. The checkNotNull calls below throw
        // IllegalStateException if a clicked order's stock key or order id is null.
        when (openOrder) {
            is OpenOrderListItem.Header ->
                OpenOrderHeaderItem(header = openOrder)

            is OpenOrderListItem.Order ->
                OpenOrderItem(
                    order = openOrder,
                    onOrderClick = { order ->
                        onQuoteClick(
                            checkNotNull(order.stockKey),
                        )
                    },
                    onDeleteOrder = { order -> orderToRemove.value = order },
                    onModifyOrder = { order ->
                        onModifyOrder(
                            checkNotNull(order.stockKey),
                            checkNotNull(order.orderId),
                        )
                    },
                )

            else -> {}
        }
    }
}
