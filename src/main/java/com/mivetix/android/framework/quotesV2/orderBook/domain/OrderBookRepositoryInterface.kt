/*
 * Declares the order book reads that OrderBookUseCases forwards to: one by depth and formatted
 * key, and a crypto variant that takes the key entity and a number format, each as a flow of
 * results.
 */
package com.mivetix.android.framework.quotesV2.orderBook.domain

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookEntity
import kotlinx.coroutines.flow.Flow

internal interface OrderBookRepositoryInterface {
    fun getOrderBook(depth: Int, stockKeyFormatted: String): Flow<Result<OrderBookEntity>>
    fun getOrderBookCrypto(stockKey: StockKeyEntity, numberFormat: NumberFormatEntity): Flow<Result<OrderBookEntity>>
}
