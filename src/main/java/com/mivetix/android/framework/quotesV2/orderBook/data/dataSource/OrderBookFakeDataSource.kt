package com.mivetix.android.framework.quotesV2.orderBook.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookDto
import kotlinx.coroutines.flow.Flow

/**
 * Order books from quotes/orderbook.json and quotes/orderbook_crypto.json; the first [depth]
 * levels of each side are returned, and the depth tells how many exist.
 */
internal class OrderBookFakeDataSource : OrderBookDataSource, FakeDataSource {

    override fun getOrderBook(depth: Int, stockKey: String): Flow<Result<OrderBookDto>> =
        loadJsonObjectResult<OrderBookDto>(ORDER_BOOK_FILE).mapResult { book ->
            book.copy(
                asks = book.asks.orEmpty().take(depth),
                bids = book.bids.orEmpty().take(depth),
                depth = maxOf(book.asks.orEmpty().size, book.bids.orEmpty().size),
            )
        }

    override fun getOrderBookCrypto(stockKey: String): Flow<Result<OrderBookDto>> =
        loadJsonObjectResult(ORDER_BOOK_CRYPTO_FILE)

    private companion object {
        const val ORDER_BOOK_FILE = "quotes/orderbook.json"
        const val ORDER_BOOK_CRYPTO_FILE = "quotes/orderbook_crypto.json"
    }
}
