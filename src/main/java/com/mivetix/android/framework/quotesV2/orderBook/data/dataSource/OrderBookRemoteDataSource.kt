/*
 * Fetches order books over the network: standard books from QuotesServices and crypto books from
 * QuotesCryptoServices. Each call is wrapped by apiCallResult into a Flow of Result.
 */
package com.mivetix.android.framework.quotesV2.orderBook.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookDto
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesCryptoServices
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import kotlinx.coroutines.flow.Flow

/**
 * Both order books refresh automatically.
 */
internal class OrderBookRemoteDataSource(
    private val quotesServices: QuotesServices,
    private val quotesCryptoServices: QuotesCryptoServices,
) : OrderBookDataSource, RemoteDataSource {

    /**
     * The service takes the key first and the depth second, the reverse of this method's parameter
     * order.
     */
    override fun getOrderBook(depth: Int, stockKey: String): Flow<Result<OrderBookDto>> =
        apiCallResult(true, call = { quotesServices.getOrderBook(stockKey, depth) })

    /**
     * The crypto request has no depth parameter and carries only the key.
     */
    override fun getOrderBookCrypto(stockKey: String): Flow<Result<OrderBookDto>> =
        apiCallResult(true, call = { quotesCryptoServices.getOrderBook(stockKey) })
}
