/*
 * Serves single news items from the shipped news files. Both lookups go through findNews, which
 * parses each listed file in turn and emits the first item with the requested id.
 */
package com.mivetix.android.framework.news.content.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.news.content.domain.exception.NewsContentUnavailableException
import com.mivetix.android.framework.news.list.data.model.NewsDto
import com.mivetix.android.framework.news.list.data.model.NewsResponseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Looks the item up in the news files shipped under news/.
 */
internal class NewsContentFakeDataSource : NewsContentDataSource, FakeDataSource {

    /**
     * Searches the three regular files but not the daily top news file. When image names are not
     * asked for, the match is emitted with an empty imageNames list.
     */
    override fun getNewsById(includeImageNames: Boolean, newsId: Int): Flow<Result<NewsDto>> =
        findNews(NEWS_FILES, newsId) { if (includeImageNames) it else it.copy(imageNames = emptyList()) }

    override fun getDailyTopNewsById(id: Int): Flow<Result<NewsDto>> = findNews(listOf(DAILY_TOP_NEWS_FILE), id) { it }

    /** Fails with NewsContentUnavailableException when no file holds the item. */
    private fun findNews(fileNames: List<String>, newsId: Int, transform: (NewsDto) -> NewsDto): Flow<Result<NewsDto>> =
        flow {
            // Files are parsed in list order on every collection, so an id present in two files
            // comes from the earlier one.
            for (fileName in fileNames) {
                val response = Services.gson.fromJson(loadFileAsJsonString(fileName), NewsResponseDto::class.java)
                val news = response.toNewsList().firstOrNull { it.newsId == newsId }
                if (news != null) {
                    emit(transform(news))
                    return@flow
                }
            }
            // Reached only when no file holds the id; return@flow above skips it after a match.
            throw NewsContentUnavailableException()
        }.mapToResult()

    private companion object {
        const val DAILY_TOP_NEWS_FILE = "news/daily_top_news.json"
        val NEWS_FILES = listOf("news/global_news.json", "news/agenda.json", "news/market_rumors.json")
    }
}
