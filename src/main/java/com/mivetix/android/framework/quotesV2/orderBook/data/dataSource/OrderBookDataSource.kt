package com.mivetix.android.framework.quotesV2.orderBook.data.dataSource

import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookDto
import kotlinx.coroutines.flow.Flow

internal interface OrderBookDataSource {

    /** The first [depth] levels of each side. */
    fun getOrderBook(depth: Int, stockKey: String): Flow<Result<OrderBookDto>>

    /** The order book of a cryptocurrency pair on the bank's exchange. */
    fun getOrderBookCrypto(stockKey: String): Flow<Result<OrderBookDto>>
}
