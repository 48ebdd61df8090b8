package com.mivetix.android.framework.quotesV2.orderBook.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.list.data.dataSource.loadEveryQuote
import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookDto
import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookElementDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

/**
 * Order books from quotes/orderbook.json (for its own quote; any other quote of quotes/quotes.json
 * or the derivative search gets its own best bid and ask, an unknown key fails) and
 * quotes/orderbook_crypto.json; the [depth] levels of each side nearest the spread are returned
 * (the asks run from the highest down), and the depth tells how many exist.
 */
internal class OrderBookFakeDataSource : OrderBookDataSource, FakeDataSource {

    override fun getOrderBook(depth: Int, stockKey: String): Flow<Result<OrderBookDto>> =
        loadJsonObjectResult<OrderBookDto>(ORDER_BOOK_FILE).zip(loadEveryQuote()) { file, quotes ->
            file.mapCatching { book ->
                val quote = quotes.getOrThrow().first { it.key == stockKey }
                if (book.key == quote.key) book
                else OrderBookDto(listOf(OrderBookElementDto(null, null, quote.askSize, null, quote.ask)), listOf(OrderBookElementDto(null, null, quote.bidSize, null, quote.bid)), 1, quote.key, null)
            }
        }.mapResult { book ->
            book.copy(
                asks = book.asks.orEmpty().takeLast(depth),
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
