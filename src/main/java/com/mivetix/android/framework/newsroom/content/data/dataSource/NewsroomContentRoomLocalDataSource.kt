/*
 * Reads and writes single newsroom articles in Room through NewsroomDao, wrapping each DAO flow as
 * a Result flow.
 */
package com.mivetix.android.framework.newsroom.content.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.newsroom.root.data.room.NewsroomDao
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class NewsroomContentRoomLocalDataSource(
    private val newsroomDao: NewsroomDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider
) : NewsroomContentLocalDataSource, RoomDataSource {

    /**
     * filterNotNull drops the DAO's null emissions, so the flow stays silent while the id is not
     * stored instead of failing. It emits once a stored row matches.
     */
    override fun getNewsById(newsId: String): Flow<Result<NewsroomDetailedDto>> =
        newsroomDao.getNewsById(newsId).filterNotNull().mapToResult()

    /**
     * Uses the single-article saveNews overload, which upserts the article with its stock keys and
     * benchmarks and leaves the other articles of its section untouched.
     */
    override fun saveNews(news: NewsroomDetailedDto): Flow<Result<Unit>> =
        saveValues(coroutineDispatchersProvider) { newsroomDao.saveNews(news) }.mapToResult()
}
