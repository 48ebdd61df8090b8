package com.mivetix.android.framework.quotesV2.orderBook.presentation.model

import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookElementEntity

/**
 * This is the model used to fill one line of OrderBook (Bid or Ask)
 */
internal data class OrderBookElementItem(
    val hasMarketPrice: Boolean,
    val size: String,
    val time: String,
    val value: String
) {
    companion object {
        private const val NO_PRICE = "0"

        /**
         * @param entity is the order book element
         *
         * @return OrderBookElementItem mapped from the entity
         * */
        fun fromEntity(entity: OrderBookElementEntity): OrderBookElementItem {
            // Only a non-empty price other than the exact string "0" counts, so "0.00" or
            // whitespace still counts as a market price.
            val hasMarketPrice = entity.marketPrice != NO_PRICE &&
                    entity.marketPrice.isNotEmpty()

            return OrderBookElementItem(
                hasMarketPrice = hasMarketPrice,
                size = getSizeText(entity),
                time = entity.time,
                value = entity.value.ifBlank { "-" }
            )
        }

        private fun getSizeText(orderBookElement: OrderBookElementEntity): String {
            val size = orderBookElement.size.ifBlank { "-" }
            val count = if (orderBookElement.count.isBlank()) {
                ""
            } else {
                " (${orderBookElement.count})"
            }

            // For example, size "100" and count "3" give "100 (3)", while a blank size and count
            // give "-".
            return "$size$count"
        }
    }
}
