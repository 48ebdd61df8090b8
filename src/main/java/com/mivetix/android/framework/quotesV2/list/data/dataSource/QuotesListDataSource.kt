package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.flow.Flow

/**
 * Quotes of the market lists, of given keys, and of the favorites.
 */
interface QuotesListDataSource {
    fun getAEX25(): Flow<Result<List<QuoteDto>>>
    fun getATX(): Flow<Result<List<QuoteDto>>>
    fun getBEL20(): Flow<Result<List<QuoteDto>>>
    fun getBestTurnover(market: MarketDto): Flow<Result<List<QuoteDto>>>
    fun getBestVolume(market: MarketDto): Flow<Result<List<QuoteDto>>>
    fun getCAC40(): Flow<Result<List<QuoteDto>>>
    fun getCryptocurrencies(): Flow<Result<List<QuoteDto>>>
    fun getCurrencies(regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>>
    fun getDAX(): Flow<Result<List<QuoteDto>>>
    fun getDJEuroStoxx50(): Flow<Result<List<QuoteDto>>>
    fun getDowJones(): Flow<Result<List<QuoteDto>>>
    fun getHEX25(): Flow<Result<List<QuoteDto>>>
    fun getIndices(regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>>
    fun getKFX(): Flow<Result<List<QuoteDto>>>
    fun getMovers(market: MarketDto): Flow<Result<List<QuoteDto>>>
    fun getNasdaq(): Flow<Result<List<QuoteDto>>>
    fun getOMX(): Flow<Result<List<QuoteDto>>>
    fun getPFFunds(): Flow<Result<List<QuoteDto>>>
    fun getQuote(key: String): Flow<Result<QuoteDto>>
    fun getQuotes(keys: List<String>): Flow<Result<List<QuoteDto>>>
    fun getSLI(): Flow<Result<List<QuoteDto>>>
    fun getSMI(): Flow<Result<List<QuoteDto>>>
    fun getSMIM(): Flow<Result<List<QuoteDto>>>
    fun getSPI(): Flow<Result<List<QuoteDto>>>

    /**
     * The quotes of the favorite keys; null keys (favorites never set, or reset) give the default
     * favorites of the regulatory authority: the SMI for the Swiss entity, the DJ Euro Stoxx 50 for
     * the European one.
     */
    fun getFavorites(stockKeys: List<String>?, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>>
}
