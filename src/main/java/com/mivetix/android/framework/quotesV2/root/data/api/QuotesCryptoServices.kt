/*
 * Declares the two crypto exchange reads under the secure API, both keyed only by the pair in the
 * path: the order book, which has no depth parameter, and the recent trades, which have no count.
 */
package com.mivetix.android.framework.quotesV2.root.data.api

import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookDto
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceCryptoDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Order book and trades of cryptocurrency pairs, served by the bank's crypto exchange.
 */
interface QuotesCryptoServices {

    @GET("{root_folder}/api/secure/v1/crypto/{stockKey}/orderbook")
    suspend fun getOrderBook(@Path("stockKey") stockKey: String): Response<OrderBookDto>

    @GET("{root_folder}/api/secure/v1/crypto/{stockKey}/trades")
    suspend fun getPaidPrices(@Path("stockKey") stockKey: String): Response<PaidPriceCryptoDto>
}
