/*
 * Serves quote lists from bundled JSON files behind the QuotesListDataSource contract, and each
 * call returns a Flow of Result. Most getters read one fixed file path from the companion
 * constants. Per-market getters format the market id into a file-name pattern, and per-authority
 * getters pick a file by the regulatory authority. Key lookups go through loadEveryQuote, which
 * zips the general quote file with the derivative search results, appends each derivative's
 * fullQuote, and turns a failure of either file into a failed Result. getQuotes keeps the order of
 * that combined list, while getFavorites keeps the order of the requested keys.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeResultDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

class QuotesListFakeDataSource : QuotesListDataSource, FakeDataSource {

    // The fake files hold every quote; only the requested keys are returned.
    override fun getQuotes(keys: List<String>): Flow<Result<List<QuoteDto>>> =
        loadEveryQuote().mapResult { quotes -> quotes.filter { it.key in keys } }

    /** The quote of the given key among every quote; an unknown key fails. */
    override fun getQuote(key: String): Flow<Result<QuoteDto>> =
        loadEveryQuote().mapResultCatching { quotes -> quotes.first { it.key == key } }

    /**
     * Index getters like this one return the whole file as loaded, with no filtering by key.
     */
    override fun getSLI() = loadJsonListResult<QuoteDto>(SLI_FILE)

    override fun getSPI() = loadJsonListResult<QuoteDto>(SPI_FILE)

    override fun getPFFunds() = loadJsonListResult<QuoteDto>(PF_FUNDS_FILE)

    override fun getDowJones() = loadJsonListResult<QuoteDto>(DOW_JONES_FILE)

    override fun getAEX25() = loadJsonListResult<QuoteDto>(AEX25_FILE)

    override fun getSMI() = loadJsonListResult<QuoteDto>(SMI_FILE)

    override fun getNasdaq() = loadJsonListResult<QuoteDto>(NASDAQ_FILE)

    override fun getCAC40() = loadJsonListResult<QuoteDto>(CAC40_FILE)

    override fun getBEL20() = loadJsonListResult<QuoteDto>(BEL20_FILE)

    override fun getHEX25() = loadJsonListResult<QuoteDto>(HEX25_FILE)

    override fun getSMIM() = loadJsonListResult<QuoteDto>(SMIM_FILE)

    override fun getOMX() = loadJsonListResult<QuoteDto>(OMX_FILE)

    override fun getATX() = loadJsonListResult<QuoteDto>(ATX_FILE)

    override fun getDAX() = loadJsonListResult<QuoteDto>(DAX_FILE)

    override fun getKFX() = loadJsonListResult<QuoteDto>(KFX_FILE)

    /**
     * The market id fills the %s of the pattern, so a marketId of abc reads
     * quotes/movers_abc.json, and each market needs its own file.
     */
    override fun getMovers(market: MarketDto): Flow<Result<List<QuoteDto>>> =
        loadJsonListResult(MOVERS_FILE_PATTERN.format(market.marketId))

    override fun getCryptocurrencies() = loadJsonListResult<QuoteDto>(CRYPTOCURRENCIES_FILE)

    /**
     * The when has no else, so it compiles only while it covers every authority value; a new
     * authority needs its own currencies file here and its own indices file below.
     */
    override fun getCurrencies(regulatoryAuthority: RegulatoryAuthorityDto) =
        loadJsonListResult<QuoteDto>(
            when (regulatoryAuthority) {
                RegulatoryAuthorityDto.CH -> CURRENCIES_CH_FILE
                RegulatoryAuthorityDto.EU -> CURRENCIES_EU_FILE
            }
        )

    override fun getIndices(regulatoryAuthority: RegulatoryAuthorityDto) =
        loadJsonListResult<QuoteDto>(
            when (regulatoryAuthority) {
                RegulatoryAuthorityDto.CH -> INDICES_CH_FILE
                RegulatoryAuthorityDto.EU -> INDICES_EU_FILE
            }
        )

    /**
     * This uses the same pattern scheme as getMovers: marketId abc reads
     * quotes/best_volume_abc.json, and getBestTurnover below reads quotes/best_turnover_abc.json.
     */
    override fun getBestVolume(market: MarketDto): Flow<Result<List<QuoteDto>>> = loadJsonListResult(BEST_VOLUME_FILE_PATTERN.format(market.marketId))

    override fun getBestTurnover(market: MarketDto): Flow<Result<List<QuoteDto>>> = loadJsonListResult(BEST_TURNOVER_FILE_PATTERN.format(market.marketId))

    override fun getDJEuroStoxx50() = loadJsonListResult<QuoteDto>(DJ_EURO_STOXX50_FILE)

    // Unset favorites are the authority's default list; set ones come back in their order.
    override fun getFavorites(stockKeys: List<String>?, regulatoryAuthority: RegulatoryAuthorityDto): Flow<Result<List<QuoteDto>>> =
        when (stockKeys) {
            // Only null selects the default list, which is SMI for CH and Euro Stoxx 50 for EU,
            // read straight from their index files. An empty key list takes the else branch and
            // yields an empty list. In that branch unknown keys are dropped, and a repeated key
            // repeats its quote.
            null -> when (regulatoryAuthority) {
                RegulatoryAuthorityDto.CH -> getSMI()
                RegulatoryAuthorityDto.EU -> getDJEuroStoxx50()
            }
            else -> loadEveryQuote().mapResult { quotes ->
                stockKeys.mapNotNull { key -> quotes.firstOrNull { it.key == key } }
            }
        }

    /**
     * All paths are relative and sit under quotes/, except the derivative search file that
     * loadEveryQuote reads.
     */
    private companion object {

        const val SLI_FILE = "quotes/sli.json"

        const val SPI_FILE = "quotes/spi.json"

        const val PF_FUNDS_FILE = "quotes/pf_funds.json"

        /**
         * This file also serves as the CH default favorites list.
         */
        const val SMI_FILE = "quotes/smi.json"

        const val CAC40_FILE = "quotes/cac40.json"

        const val HEX25_FILE = "quotes/hex25.json"

        const val DOW_JONES_FILE = "quotes/dow_jones.json"

        const val NASDAQ_FILE = "quotes/nasdaq.json"

        const val AEX25_FILE = "quotes/aex25.json"

        const val BEL20_FILE = "quotes/bel20.json"

        const val SMIM_FILE = "quotes/smim.json"

        const val OMX_FILE = "quotes/omx.json"

        const val ATX_FILE = "quotes/atx.json"

        const val DAX_FILE = "quotes/dax.json"

        const val KFX_FILE = "quotes/kfx.json"

        /**
         * Each pattern holds one %s for the market id and is filled with String.format.
         */
        const val MOVERS_FILE_PATTERN = "quotes/movers_%s.json"
        const val CRYPTOCURRENCIES_FILE = "quotes/cryptocurrencies.json"

        /**
         * getCurrencies and getIndices choose between these CH and EU pairs.
         */
        const val CURRENCIES_CH_FILE = "quotes/currencies_ch.json"
        const val CURRENCIES_EU_FILE = "quotes/currencies_eu.json"

        const val INDICES_CH_FILE = "quotes/indices_ch.json"
        const val INDICES_EU_FILE = "quotes/indices_eu.json"

        const val BEST_VOLUME_FILE_PATTERN = "quotes/best_volume_%s.json"
        const val BEST_TURNOVER_FILE_PATTERN = "quotes/best_turnover_%s.json"

        /**
         * This file also serves as the EU default favorites list.
         */
        const val DJ_EURO_STOXX50_FILE = "quotes/dj_euro_stoxx50.json"
    }
}

/** Every quote: the file of every quote and the derivatives of the derivative search, each its own fullQuote. */
internal fun FakeDataSource.loadEveryQuote(): Flow<Result<List<QuoteDto>>> =
    loadJsonListResult<QuoteDto>("quotes/quotes.json")
        .zip(loadJsonObjectResult<SearchDerivativeResultDto>("search/search_derivative_results.json")) { quotes, derivatives ->
            quotes.mapCatching { it + derivatives.getOrThrow().quoteResults.map { result -> result.fullQuote } }
        }
