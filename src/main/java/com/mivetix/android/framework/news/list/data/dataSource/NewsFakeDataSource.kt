/*
 * Serves the news lists from the shipped JSON files. Every method delegates to load with its file
 * and an optional per-item filter; load keeps the items in the requested languages that pass the
 * filter, cuts the list to maxNewsToRequest and strips image names unless they are asked for.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.news.list.data.model.NewsDto
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.news.list.data.model.NewsResponseDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow

/**
 * News read from the files shipped under news/, filtered like the news service filters them.
 */
internal class NewsFakeDataSource : NewsDataSource, FakeDataSource {

    override fun getAgenda(includeImageNames: Boolean, languages: List<NewsLanguageDto>, maxNewsToRequest: Int) =
        load(AGENDA_FILE, includeImageNames, languages, maxNewsToRequest)

    /**
     * Daily top news keep their images and are not capped, since Int.MAX_VALUE lets take keep
     * every item.
     */
    override fun getDailyTopNews(language: NewsLanguageDto) =
        load(DAILY_TOP_NEWS_FILE, includeImageNames = true, languages = listOf(language), maxNewsToRequest = Int.MAX_VALUE)

    /**
     * WORLD_NEWS accepts every global item; any other region needs its market code among the
     * item's regions, so GERMANY keeps an item whose regions include "ge".
     */
    override fun getMarketNews(
        region: NewsRegionDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ) = load(GLOBAL_FILE, includeImageNames, languages, maxNewsToRequest) { news ->
        region == NewsRegionDto.WORLD_NEWS || region.marketCode in news.regions
    }

    override fun getMarketRumors(includeImageNames: Boolean, languages: List<NewsLanguageDto>, maxNewsToRequest: Int) =
        load(MARKET_RUMORS_FILE, includeImageNames, languages, maxNewsToRequest)

    override fun getQuoteNews(
        quote: QuoteDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ) = load(GLOBAL_FILE, includeImageNames, languages, maxNewsToRequest) { news ->
        when {
            // This branch is checked before isIndex, so a quote flagged as both is filtered by
            // subject. For an index every global item passes; otherwise one of the item's stock
            // keys must begin with the quote's isin.
            quote.isCryptocurrency -> SUBJECT_CRYPTOCURRENCIES in news.subjects
            quote.isIndex -> true
            else -> news.stockKeys.any { it.startsWith(quote.isin) }
        }
    }

    /**
     * Filtering happens before take, so the cap counts only matching items, in file order: with
     * maxNewsToRequest 5 and eight matches, the first five are kept. A negative cap makes take
     * throw.
     */
    private fun load(
        fileName: String,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
        filter: (NewsDto) -> Boolean = { true },
    ): Flow<Result<List<NewsDto>>> {
        val languageCodes = languages.map { it.languageCode }
        return loadJsonObjectResult<NewsResponseDto>(fileName).mapResult { response ->
            response.toNewsList()
                .filter { it.language in languageCodes && filter(it) }
                .take(maxNewsToRequest)
                .map { if (includeImageNames) it else it.copy(imageNames = emptyList()) }
        }
    }

    private companion object {
        const val AGENDA_FILE = "news/agenda.json"
        const val DAILY_TOP_NEWS_FILE = "news/daily_top_news.json"
        const val GLOBAL_FILE = "news/global_news.json"
        const val MARKET_RUMORS_FILE = "news/market_rumors.json"
        const val SUBJECT_CRYPTOCURRENCIES = "N2:CRYCUR"
    }
}
