/*
 * Declares the quote reads of the information host as Retrofit suspend calls returning Response,
 * so an HTTP error code comes back as a response to check, not as an exception. Each fixed market
 * list has its own method and path. Named lists, market rankings and quotes by keys take their
 * varying part as a path or query value. The detail calls put the stock key in the path, and the
 * order book and paid prices take their size as a query.
 */
package com.mivetix.android.framework.quotesV2.root.data.api

import com.mivetix.android.framework.quotesV2.companyDescription.data.model.CompanyDescriptionDto
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.quotesV2.orderBook.data.model.OrderBookDto
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceDto
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.model.TrendRadarDetailDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Quotes of the information host: the market lists, quotes by key, and the quote detail parts
 * (fullquote, order book, paid prices, company description, trend radar).
 */
interface QuotesServices {

    /**
     * Each method from here to getSPI fetches one fixed list, named by its last path segment, and
     * takes no parameters.
     */
    @GET("{root_folder}/{platform}/quotes/lists/aex25")
    suspend fun getAEX25(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/atx")
    suspend fun getATX(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/bel20")
    suspend fun getBEL20(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/cac40")
    suspend fun getCAC40(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/cryptocurrencies")
    suspend fun getCryptocurrencies(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/dax")
    suspend fun getDAX(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/dj_euro_stoxx50")
    suspend fun getDJEuroStoxx50(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/dow_jones")
    suspend fun getDowJones(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/hex25")
    suspend fun getHEX25(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/kfx")
    suspend fun getKFX(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/nasdaq")
    suspend fun getNasdaq(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/omx")
    suspend fun getOMX(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/pf_funds")
    suspend fun getPFFunds(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/sli")
    suspend fun getSLI(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/smi")
    suspend fun getSMI(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/smim")
    suspend fun getSMIM(): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/spi")
    suspend fun getSPI(): Response<List<QuoteDto>>

    /** Lists named by the regulatory authority, e.g. "currencies_ch" or "indices_eu". */
    @GET("{root_folder}/{platform}/quotes/lists/{name}")
    suspend fun getCurrencies(@Path("name") listName: String): Response<List<QuoteDto>>

    /**
     * Shares the path template of getCurrencies; the two differ only in their name, and the list
     * name given picks the list.
     */
    @GET("{root_folder}/{platform}/quotes/lists/{name}")
    suspend fun getIndices(@Path("name") listName: String): Response<List<QuoteDto>>

    /**
     * Movers, best volume and best turnover all take the market id as the market query parameter.
     */
    @GET("{root_folder}/{platform}/quotes/lists/movers")
    suspend fun getMovers(@Query("market") marketId: String): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/best_volume")
    suspend fun getBestVolume(@Query("market") marketId: String): Response<List<QuoteDto>>

    @GET("{root_folder}/{platform}/quotes/lists/best_turnover")
    suspend fun getBestTurnover(@Query("market") marketId: String): Response<List<QuoteDto>>

    /** The quotes of the given stock keys, one "keys" parameter each. */
    @GET("{root_folder}/{platform}/quotes")
    suspend fun getQuotes(@Query("keys") vararg keys: String): Response<List<QuoteDto>>

    /** The derivative searches offered depend on the regulatory authority. */
    @GET("{root_folder}/{platform}/quotes/{stockKey}/fullquote")
    suspend fun getFullquote(
        @Path("stockKey") stockKey: String,
        @Query("ra") regulatoryAuthority: RegulatoryAuthorityDto,
    ): Response<FullquoteDto>

    /**
     * Unlike the crypto order book, this one takes a depth query.
     */
    @GET("{root_folder}/{platform}/quotes/{stockKey}/orderbook")
    suspend fun getOrderBook(
        @Path("stockKey") stockKey: String,
        @Query("depth") depth: Int,
    ): Response<OrderBookDto>

    /**
     * PaidPricesRemoteDataSource passes its stockKey and nbResults here unchanged.
     */
    @GET("{root_folder}/{platform}/quotes/{stockKey}/paidprices")
    suspend fun getPaidPrices(
        @Path("stockKey") stockKey: String,
        @Query("nbResults") nbResults: Int,
    ): Response<PaidPriceDto>

    /**
     * Needs only the stock key; unlike getFullquote, no regulatory authority is sent.
     */
    @GET("{root_folder}/{platform}/quotes/{stockKey}/description")
    suspend fun getCompanyDescription(@Path("stockKey") stockKey: String): Response<CompanyDescriptionDto>

    /**
     * TrendRadarDetailRepository converts the returned DTO with toEntity, using the same stock
     * key.
     */
    @GET("{root_folder}/{platform}/quotes/{stockKey}/trendradar")
    suspend fun getTrendRadarDetail(@Path("stockKey") stockKey: String): Response<TrendRadarDetailDto>
}
