/*
 * Reads and writes cached news in Room through NewsDao, with each operation exposed as a Flow of
 * Result. Reads come straight from the DAO flow, while writes run inside saveValues with the
 * dispatcher provider and store the news rows plus a separate content row for each item.
 */
package com.mivetix.android.framework.news.content.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.news.root.data.room.NewsDao
import com.mivetix.android.framework.news.root.data.room.model.NewsContentDto
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import com.mivetix.android.framework.news.root.data.room.model.NewsReadDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class NewsContentRoomLocalDataSource(
    private val newsDao: NewsDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : NewsContentLocalDataSource, RoomDataSource {

    /**
     * Null emissions are dropped, so an id with no stored row emits nothing until a row appears.
     */
    override fun getNewsById(newsId: Int): Flow<Result<NewsDetailedDto>> =
        newsDao.getNewsById(newsId)
            .filterNotNull()
            .mapToResult()

    /**
     * A single item is saved with clearOldNews false, while the list overload below passes true.
     */
    override fun updateNews(news: NewsDetailedDto): Flow<Result<Unit>> =
        updateNews(listOf(news), false)

    override fun updateNews(news: List<NewsDetailedDto>): Flow<Result<Unit>> =
        updateNews(news, true)

    private fun updateNews(news: List<NewsDetailedDto>, clearOldNews: Boolean): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) {
            // The news rows are saved first, and then each item's body is stored as its own
            // NewsContentDto keyed by newsId.
            newsDao.saveNews(news, clearOldNews)
            news.forEach {
                newsDao.saveNewsContent(NewsContentDto(it.news.body, it.news.newsId))
            }
        }.mapToResult()

    override fun setNewsRead(newsId: Int, isRead: Boolean): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) {
            // Writes only the read flag for newsId through NewsReadDto.
            newsDao.updateReadStatus(NewsReadDto(newsId, isRead))
        }.mapToResult()
}
