/*
 * Reads and writes newsroom items in Room, keeping live analysis and morning news apart by tagging
 * every DAO call with a NewsroomSectionEntity value. Reads wrap the DAO's flow with mapToResult,
 * and writes go through saveValues and then mapToResult, so callers always get flows of Result.
 */
package com.mivetix.android.framework.newsroom.list.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import com.mivetix.android.framework.newsroom.root.data.room.NewsroomDao
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import kotlinx.coroutines.flow.Flow

/**
 * DataSource based on Room
 *
 */
internal class NewsroomRoomLocalDataSource(
    private val newsroomDao: NewsroomDao,
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider
): NewsroomLocalDataSource, RoomDataSource {

    /**
     * Both getters use one DAO query and differ only in the section, so items are found only under
     * the section they were saved with.
     */
    override fun getLiveAnalysis(): Flow<Result<List<NewsroomDetailedDto>>> =
        newsroomDao.getNewsBySection(NewsroomSectionEntity.LIVE_ANALYSIS).mapToResult()

    override fun getMorningNews(): Flow<Result<List<NewsroomDetailedDto>>> =
        newsroomDao.getNewsBySection(NewsroomSectionEntity.MORNING_NEWS).mapToResult()

    override fun saveLiveAnalysis(news: List<NewsroomDetailedDto>): Flow<Result<Unit>> {
        // The DAO save is passed to saveValues as a block together with the dispatchers provider,
        // not run directly here.
        return saveValues(coroutineDispatchersProvider) {
            newsroomDao.saveNews(news, NewsroomSectionEntity.LIVE_ANALYSIS)
        }.mapToResult()
    }

    override fun saveMorningNews(news: List<NewsroomDetailedDto>): Flow<Result<Unit>> {
        return saveValues(coroutineDispatchersProvider) {
            newsroomDao.saveNews(news, NewsroomSectionEntity.MORNING_NEWS)
        }.mapToResult()
    }
}
