/*
 * Turns each news query into a call on the remote news services and wraps the outcome as a flow of
 * Result holding a list of NewsDto. The agenda, market news, market rumors and quote news feeds
 * each build a NewsRequestDto through a private builder for their section. Those builders all
 * funnel into getNewsRequestBody, which sets the inclusion flags and the item cap. Daily top news
 * instead calls its own endpoint with one language code. Every public method hands its call to
 * apiCallResult with a mapper that ignores its second argument and converts the response with
 * toNewsList; the class holds no state beyond the injected services.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.news.list.data.model.NewsDto
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.news.list.data.model.NewsRequestDto
import com.mivetix.android.framework.news.root.data.api.NewsServices
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto

import kotlinx.coroutines.flow.Flow

/**
 * A NewsDataSource that routes the calls to the remote news services.
 */
internal class NewsRemoteDataSource(
    private val newsServices: NewsServices,
) : NewsDataSource, RemoteDataSource {

    /**
     * Fetches the agenda section. The languages are reduced to their codes, so an empty list sends
     * an empty code list rather than being rejected here.
     */
    override fun getAgenda(
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): Flow<Result<List<NewsDto>>> =
        apiCallResult(
            call = {
                newsServices.getNews(
                    getAgendaRequestBody(
                        includeImageNames,
                        languages,
                        maxNewsToRequest,
                    ),
                )
            },
            mapper = { newsDto, _ ->
                newsDto.toNewsList()
            },
        )

    /**
     * This is the only feed that skips the shared request body: it sends only the language code,
     * so no image flag, item cap or inclusion settings go with it.
     */
    override fun getDailyTopNews(language: NewsLanguageDto): Flow<Result<List<NewsDto>>> =
        apiCallResult(
            call = {
                newsServices.getDailyTopNews(
                    language.languageCode,
                )
            },
            mapper = { newsDto, _ ->
                newsDto.toNewsList()
            },
        )

    /**
     * Same flow as the agenda, but the region narrows the section to one market before the shared
     * request is sent.
     */
    override fun getMarketNews(
        region: NewsRegionDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): Flow<Result<List<NewsDto>>> =
        apiCallResult(
            call = {
                newsServices.getNews(
                    getMarketNewsRequestBody(
                        region,
                        includeImageNames,
                        languages,
                        maxNewsToRequest,
                    ),
                )
            },
            mapper = { newsDto, _ ->
                newsDto.toNewsList()
            },
        )

    /**
     * Rumors use the same list endpoint as the agenda and market news; only the section factory
     * differs.
     */
    override fun getMarketRumors(
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): Flow<Result<List<NewsDto>>> =
        apiCallResult(
            call = {
                newsServices.getNews(
                    getMarketRumorsRequestBody(
                        includeImageNames,
                        languages,
                        maxNewsToRequest,
                    ),
                )
            },
            mapper = { newsDto, _ ->
                newsDto.toNewsList()
            },
        )

    /**
     * The whole quote object is handed to the section factory, not just an identifier, so the
     * section decides which quote fields go into the request.
     */
    override fun getQuoteNews(
        quote: QuoteDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): Flow<Result<List<NewsDto>>> =
        apiCallResult(
            call = {
                newsServices.getNews(
                    getQuoteNewsRequestBody(
                        quote,
                        includeImageNames,
                        languages,
                        maxNewsToRequest,
                    ),
                )
            },
            mapper = { newsDto, _ ->
                newsDto.toNewsList()
            },
        )

    /**
     * Maps the caller's arguments onto the agenda section, then defers to the shared builder.
     */
    private fun getAgendaRequestBody(
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): NewsRequestDto {
        // The cap is passed twice, once inside the section and once at the top level. For example,
        // a cap of 20 asks for 20 items in the section and 20 in the whole request.
        return getNewsRequestBody(
            includeImageNames,
            maxNewsToRequest,
            NewsRequestDto.Section.agenda(
                languages.map { it.languageCode },
                maxNewsToRequest,
            ),
        )
    }

    /**
     * Builds the market news body; unlike the other sections it also takes a market code.
     */
    private fun getMarketNewsRequestBody(
        region: NewsRegionDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): NewsRequestDto {
        // Only the market code of the region reaches the request; no other region field is read.
        val marketCode = region.marketCode
        return getNewsRequestBody(
            includeImageNames,
            maxNewsToRequest,
            NewsRequestDto.Section.financialNews(
                marketCode,
                languages.map { it.languageCode },
                maxNewsToRequest,
            ),
        )
    }

    /**
     * Like the agenda builder, but uses the rumors section.
     */
    private fun getMarketRumorsRequestBody(
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): NewsRequestDto {
        return getNewsRequestBody(
            includeImageNames,
            maxNewsToRequest,
            NewsRequestDto.Section.marketRumors(
                languages.map { it.languageCode },
                maxNewsToRequest,
            ),
        )
    }

    /**
     * Like the other section builders, but the section also receives the quote.
     */
    private fun getQuoteNewsRequestBody(
        quote: QuoteDto,
        includeImageNames: Boolean,
        languages: List<NewsLanguageDto>,
        maxNewsToRequest: Int,
    ): NewsRequestDto {
        // The quote is passed as the section factory's last argument, after the language codes and
        // the cap.
        return getNewsRequestBody(
            includeImageNames,
            maxNewsToRequest,
            NewsRequestDto.Section.quoteNews(
                languages.map { it.languageCode },
                maxNewsToRequest,
                quote,
            ),
        )
    }

    /**
     * Each request carries exactly one section, so every feed method asks for a single section per
     * call.
     */
    private fun getNewsRequestBody(
        includeImageNames: Boolean,
        maxNewsToRequest: Int,
        section: NewsRequestDto.Section,
    ): NewsRequestDto {
        // Only the image names follow the caller's flag. Body, regions, stock keys and subjects are
        // always requested, so every section returns the same shape.
        return NewsRequestDto(
            NewsRequestDto.Inclusion(
                includeBody = true,
                includeImageNames = includeImageNames,
                includeRegions = true,
                includeStockKeys = true,
                includeSubjects = true,
            ),
            listOf(section),
            maxNewsToRequest,
        )
    }
}
