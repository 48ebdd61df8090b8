/*
 * Passes each order book request straight to the repository with its arguments unchanged, adding
 * no caching, mapping or error handling of its own. Any failure therefore reaches callers as the
 * repository's failed Result inside the flow.
 */
package com.mivetix.android.framework.quotesV2.orderBook.domain

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookEntity
import kotlinx.coroutines.flow.Flow

internal class OrderBookUseCases(private val orderBookRepository: OrderBookRepositoryInterface) {

    /**
     * Depth is not checked or bounded here, so whatever the caller gives reaches the repository.
     */
    fun getOrderBook(depth: Int, stockKeyFormatted: String): Flow<Result<OrderBookEntity>> =
        orderBookRepository.getOrderBook(depth, stockKeyFormatted)

    fun getOrderBookCrypto(stockKeyItem: StockKeyEntity, numberFormat: NumberFormatEntity): Flow<Result<OrderBookEntity>> =
        orderBookRepository.getOrderBookCrypto(stockKeyItem, numberFormat)
}
