package com.mivetix.android.framework.quotesV2.orderBook.data.model

import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookEntity
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * The order book: the asks and bids levels, the depth available, and the statistics line.
 */
data class OrderBookDto(
    val asks: List<OrderBookElementDto>?,
    val bids: List<OrderBookElementDto>?,
    val depth: Int?,
    val key: String?,
    val stat: String?,
) {
    internal fun toEntity() = OrderBookEntity(
        asks = asks.orEmpty().map(OrderBookElementDto::toEntity),
        bids = bids.orEmpty().map(OrderBookElementDto::toEntity),
        depth = depth,
        stat = stat.orEmpty(),
    )

    /**
     * Crypto levels come as plain numbers; prices are shown with the decimals of the minimum price
     * step and sizes with those of the minimum quantity step, e.g. step "0.01" gives two decimals.
     */
    internal fun toEntity(numberFormat: NumberFormatEntity): OrderBookEntity = toEntity().let { entity ->
        entity.copy(
            asks = entity.asks.map { it.copy(value = it.value.formatWith(numberFormat.minQuoteIncrement), size = it.size.formatWith(numberFormat.minBaseIncrement)) },
            bids = entity.bids.map { it.copy(value = it.value.formatWith(numberFormat.minQuoteIncrement), size = it.size.formatWith(numberFormat.minBaseIncrement)) },
        )
    }

    private fun String.formatWith(increment: String?): String {
        val number = toBigDecimalOrNull() ?: return this
        val decimals = increment?.toBigDecimalOrNull()?.stripTrailingZeros()?.scale()?.coerceAtLeast(0) ?: return this
        val format = DecimalFormat("#,##0", DecimalFormatSymbols.getInstance()).apply {
            minimumFractionDigits = decimals
            maximumFractionDigits = decimals
        }
        return format.format(number.setScale(decimals, RoundingMode.HALF_UP))
    }
}
