/*
 * Groups ask and bid rows with an optional depth and status string.
 */
package com.mivetix.android.framework.quotesV2.orderBook.domain.model

internal data class OrderBookEntity(
    val asks: List<OrderBookElementEntity>,
    val bids: List<OrderBookElementEntity>,
    val depth: Int?,
    val stat: String,
)
