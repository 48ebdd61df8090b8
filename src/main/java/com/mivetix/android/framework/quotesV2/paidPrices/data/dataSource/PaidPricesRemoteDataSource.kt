/*
 * Fetches trades over the network through two Retrofit interfaces: QuotesServices for regular
 * quotes and QuotesCryptoServices for crypto pairs. apiCallResult wraps each suspend call into a
 * flow of results.
 */
package com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceCryptoDto
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceDto
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesCryptoServices
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import kotlinx.coroutines.flow.Flow

class PaidPricesRemoteDataSource(
    private val quotesServices: QuotesServices,
    private val quotesCryptoServices: QuotesCryptoServices,
) : PaidPricesDataSource, RemoteDataSource {

    /**
     * The order of the arguments flips here, because the service takes stockKey first and
     * nbResults second.
     */
    override fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceDto>> =
        apiCallResult(true, call = { quotesServices.getPaidPrices(stockKey, nbResults) })

    override fun getPaidPricesCrypto(stockKey: String): Flow<Result<PaidPriceCryptoDto>> =
        apiCallResult(true, call = { quotesCryptoServices.getPaidPrices(stockKey) })
}
