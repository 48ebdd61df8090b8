/*
 * Converts an order book entity into its presentation model by mapping each ask and each bid
 * through OrderBookElementItem.fromEntity, keeping list order and size, and copying stat
 * unchanged.
 */
package com.mivetix.android.framework.quotesV2.orderBook.presentation.model

import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookEntity

/**
 * OrderBookItem is a presentation model for an order Book
 * */
internal data class OrderBookItem(
    val asks: List<OrderBookElementItem>,
    val bids: List<OrderBookElementItem>,
    val stat: String
) {
    companion object {
        fun fromEntity(entity: OrderBookEntity): OrderBookItem {
            val mappedAsks = entity.asks.map {
                OrderBookElementItem.fromEntity(it)
            }

            val mappedBids = entity.bids.map {
                OrderBookElementItem.fromEntity(it)
            }

            // Named arguments mean listing stat before bids still fills each property correctly.
            return OrderBookItem(
                asks = mappedAsks,
                stat = entity.stat,
                bids = mappedBids
            )
        }
    }
}
