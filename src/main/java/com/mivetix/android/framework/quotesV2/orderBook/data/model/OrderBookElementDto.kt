package com.mivetix.android.framework.quotesV2.orderBook.data.model

import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookElementEntity

/**
 * One order book level: its price ([value]), size, number of orders ([count]), time, and the
 * market-price marker ("0" or empty when the level is a limit).
 */
data class OrderBookElementDto(
    val count: String?,
    val marketPrice: String?,
    val size: String?,
    val time: String?,
    val value: String?,
) {
    internal fun toEntity() = OrderBookElementEntity(
        count = count.orEmpty(),
        marketPrice = marketPrice.orEmpty(),
        size = size.orEmpty(),
        time = time.orEmpty(),
        value = value.orEmpty(),
    )
}
