/*
 * Fetches a single news item from the remote service as a Flow of Result, either through the
 * general news endpoint with a one-item request or through the daily top news endpoint. Both paths
 * go through apiCallResult, whose mapper turns the response into a NewsDto and throws
 * NewsContentUnavailableException when the response yields no item.
 */
package com.mivetix.android.framework.news.content.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.news.content.domain.exception.NewsContentUnavailableException
import com.mivetix.android.framework.news.list.data.model.NewsDto
import com.mivetix.android.framework.news.list.data.model.NewsRequestDto
import com.mivetix.android.framework.news.root.data.api.NewsServices
import kotlinx.coroutines.flow.Flow

internal class NewsContentRemoteDataSource(
    private val newsServices: NewsServices
) : NewsContentDataSource, RemoteDataSource {

    /**
     * Only the first converted item is kept, so an empty list ends in
     * NewsContentUnavailableException instead of a missing value.
     */
    override fun getNewsById(includeImageNames: Boolean, newsId: Int): Flow<Result<NewsDto>> =
        apiCallResult(
            call = { newsServices.getNews(getNewsRequestBody(includeImageNames, newsId)) },
            mapper = { newsResponse, _ -> newsResponse.toNewsList().firstOrNull() ?: throw NewsContentUnavailableException() },
        )

    /**
     * NewsDto.fromNewsResponse may return null, and that case also throws
     * NewsContentUnavailableException.
     */
    override fun getDailyTopNewsById(id: Int): Flow<Result<NewsDto>> =
        apiCallResult(
            call = { newsServices.getDailyTopNewsById(id) },
            mapper = { newsResponse, _ -> NewsDto.fromNewsResponse(newsResponse) ?: throw NewsContentUnavailableException() },
        )

    /**
     * Asks for the news body section of newsId, capped at one item; the second inclusion flag
     * carries includeImageNames and the other four are set to true.
     */
    internal fun getNewsRequestBody(
        includeImageNames: Boolean,
        newsId: Int
    ): NewsRequestDto {
        return NewsRequestDto(
            NewsRequestDto.Inclusion(
                true,
                includeImageNames,
                true,
                true,
                true,
            ),
            listOf(NewsRequestDto.Section.newsBody(newsId)),
            MAX_NEWS_TO_REQUEST,
        )
    }

    private companion object {
        private const val MAX_NEWS_TO_REQUEST = 1
    }
}
