/*
 * Passes order book requests to one OrderBookDataSource and converts the DTO in each emitted
 * Result to OrderBookEntity through mapResult. The standard book uses the plain conversion; the
 * crypto book uses the conversion that applies the number format.
 */
package com.mivetix.android.framework.quotesV2.orderBook.data

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity
import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookDataSource
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookRepositoryInterface
import com.mivetix.android.framework.quotesV2.orderBook.domain.model.OrderBookEntity
import kotlinx.coroutines.flow.Flow

/**
 * Order books are not cached: they change with every trade.
 */
internal class OrderBookRepository(
    private val remoteOrderBookDataSource: OrderBookDataSource,
) : OrderBookRepositoryInterface {

    /**
     * The stock key arrives already formatted as a string and is passed on untouched, together
     * with the depth.
     */
    override fun getOrderBook(depth: Int, stockKeyFormatted: String): Flow<Result<OrderBookEntity>> =
        remoteOrderBookDataSource.getOrderBook(depth, stockKeyFormatted).mapResult { it.toEntity() }

    /**
     * numberFormat only shapes the conversion of the response. The request itself sends only the
     * key, converted by toStockKey.
     */
    override fun getOrderBookCrypto(stockKey: StockKeyEntity, numberFormat: NumberFormatEntity): Flow<Result<OrderBookEntity>> =
        remoteOrderBookDataSource.getOrderBookCrypto(stockKey.toStockKey()).mapResult { it.toEntity(numberFormat) }
}
