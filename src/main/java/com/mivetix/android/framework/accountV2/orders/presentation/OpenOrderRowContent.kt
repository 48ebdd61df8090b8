package com.mivetix.android.framework.accountV2.orders.presentation

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.orders.presentation.model.OpenOrderListItem

/**
 * Renders one list row by item kind and routes row actions to the given callbacks.
 */
internal class OpenOrderRowContent(
    private val onQuoteClick: (String) -> Unit,
    private val orderToRemove: androidx.compose.runtime.MutableState<OpenOrderListItem.Order?>,
    private val onModifyOrder: (String, Long) -> Unit,
) {
    @Composable
    operator fun invoke(
        index: Int,
        openOrder: OpenOrderListItem,
    ) {
        // Kinds other than Header and Order render nothing.
        when (openOrder) {
            is OpenOrderListItem.Header ->
                OpenOrderHeaderItem(header = openOrder)

            is OpenOrderListItem.Order ->
                OpenOrderItem(
                    order = openOrder,
                    onQuoteClick = { order ->
                        onQuoteClick(
                            checkNotNull(order.stockKey),
                        )
                    },
                    onRemove = { order -> orderToRemove.value = order },
                    onModify = { order ->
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
