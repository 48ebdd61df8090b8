/*
 * Serves trades from bundled JSON files instead of the network. getPaidPrices zips the paid prices
 * file with every known quote, so it emits only once both have loaded. A key that matches no quote
 * makes first throw, and mapCatching turns that into a failed Result. getPaidPricesCrypto returns
 * the crypto file as it is and ignores the key.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.quotesV2.list.data.dataSource.loadEveryQuote
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceCryptoDto
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

/**
 * Trades from quotes/paid_prices.json for its own quote (the first [nbResults]; any other quote of
 * quotes/quotes.json or the derivative search has none, an unknown key fails) and
 * quotes/paid_prices_crypto.json.
 */
class PaidPricesFakeDataSource : PaidPricesDataSource, FakeDataSource {

    override fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceDto>> =
        loadJsonObjectResult<PaidPriceDto>(PAID_PRICES_FILE).zip(loadEveryQuote()) { file, quotes ->
            file.mapCatching { own ->
                val quote = quotes.getOrThrow().first { it.key == stockKey }
                // If the quote list itself failed, getOrThrow rethrows that failure inside
                // mapCatching. The other quote gets its key, empty strings and no trades.
                if (own.key == quote.key) own.copy(paidPrices = own.paidPrices.take(nbResults)) else PaidPriceDto(quote.key, "", "", emptyList())
            }
        }

    override fun getPaidPricesCrypto(stockKey: String): Flow<Result<PaidPriceCryptoDto>> =
        loadJsonObjectResult(PAID_PRICES_CRYPTO_FILE)

    private companion object {
        const val PAID_PRICES_FILE = "quotes/paid_prices.json"
        const val PAID_PRICES_CRYPTO_FILE = "quotes/paid_prices_crypto.json"
    }
}
