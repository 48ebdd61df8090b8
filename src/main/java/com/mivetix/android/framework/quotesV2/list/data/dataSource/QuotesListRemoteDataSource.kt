/*
 * Serves quote lists for the list feature by wrapping each QuotesServices call in apiCallResult,
 * which yields a Flow of Result. Most getters pass a fixed index or list endpoint straight
 * through. Market getters send the market's id, and authority getters send the authority's list
 * name. getQuote and getFavorites also shape results on the client: one unwraps a single quote,
 * the other picks a default list or reorders fetched quotes to the caller's keys. The only state
 * held is the service.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.mivetix.android.framework.common.extensions.mapResult

class QuotesListRemoteDataSource(private val quotesServices: QuotesServices) : QuotesListDataSource, RemoteDataSource {
    /**
     * Each list getter passes true as apiCallResult's first argument, unlike getQuote, which omits
     * it and supplies a mapper instead.
     */
    override fun getAEX25(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getAEX25() })

    override fun getATX(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getATX() })

    override fun getBEL20(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getBEL20() })

    /**
     * Market rankings send only marketId, so no other MarketDto field affects the request.
     */
    override fun getBestTurnover(market: MarketDto): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getBestTurnover(market.marketId) })

    override fun getBestVolume(market: MarketDto): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getBestVolume(market.marketId) })

    override fun getCAC40(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getCAC40() })

    override fun getCryptocurrencies(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getCryptocurrencies() })

    /**
     * The endpoint list comes from the authority's currenciesListName, so each authority can get a
     * different currency set.
     */
    override fun getCurrencies(regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>> =
        apiCallResult(true, call = { quotesServices.getCurrencies(regulatoryAuthority.currenciesListName) })

    override fun getDAX(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getDAX() })

    override fun getDJEuroStoxx50(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getDJEuroStoxx50() })

    override fun getDowJones(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getDowJones() })

    override fun getHEX25(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getHEX25() })

    override fun getIndices(regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>> =
        apiCallResult(true, call = { quotesServices.getIndices(regulatoryAuthority.indicesListName) })

    override fun getKFX(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getKFX() })

    override fun getMovers(market: MarketDto): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getMovers(market.marketId) })

    override fun getNasdaq(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getNasdaq() })

    override fun getOMX(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getOMX() })

    override fun getPFFunds(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getPFFunds() })

    // Fetches a one-element list and unwraps its first quote
    override fun getQuote(key: String): Flow<Result<QuoteDto>> = apiCallResult(
        call = { quotesServices.getQuotes(key) },
        mapper = { quotes, _ -> quotes[0] }
    )

    /**
     * Keys are spread into the service's vararg in the given order, and the response order is not
     * relied on here.
     */
    override fun getQuotes(keys: List<String>): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getQuotes(*keys.toTypedArray()) })

    override fun getSLI(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getSLI() })

    override fun getSMI(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getSMI() })

    override fun getSMIM(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getSMIM() })

    override fun getSPI(): Flow<Result<List<QuoteDto>>> = apiCallResult(true, call = { quotesServices.getSPI() })

    // Unset favorites are the authority's default list; set ones come back in their order.
    override fun getFavorites(stockKeys: List<String>?, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>> =
        when {
            // Null means no favorites were saved. The when must cover every authority, so a new
            // authority needs its default list added here.
            stockKeys == null -> when (regulatoryAuthority) {
                RegulatoryAuthorityDto.CH -> getSMI()
                RegulatoryAuthorityDto.EU -> getDJEuroStoxx50()
            }
            // An empty non-null list emits success with no quotes at once, without calling the
            // service. Otherwise the fetched quotes are reordered to match stockKeys. For example,
            // keys [B, A, C] with a response [A, B] give [B, A]: keys with no matching quote are
            // dropped, and the first quote with a key wins.
            stockKeys.isEmpty() -> flowOf(Result.success(emptyList()))
            else -> getQuotes(stockKeys).mapResult { quotes -> stockKeys.mapNotNull { key -> quotes.firstOrNull { it.key == key } } }
        }
}
