/*
 * Source of the news lists of each section as the news service sends them; results come as Result
 * flows, and maxNewsToRequest caps how many items are returned.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.news.list.data.model.NewsDto
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow

internal interface NewsDataSource {

    fun getAgenda(includeImageNames: Boolean, languages: List<NewsLanguageDto>, maxNewsToRequest: Int): Flow<Result<List<NewsDto>>>

    /**
     * Daily top news take a single language and have no count or image option.
     */
    fun getDailyTopNews(language: NewsLanguageDto): Flow<Result<List<NewsDto>>>

    fun getMarketNews(
        region: NewsRegionDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): Flow<Result<List<NewsDto>>>

    fun getMarketRumors(includeImageNames: Boolean, languages: List<NewsLanguageDto>, maxNewsToRequest: Int): Flow<Result<List<NewsDto>>>

    fun getQuoteNews(
        quote: QuoteDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): Flow<Result<List<NewsDto>>>
}
