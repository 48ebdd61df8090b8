/*
 * Loads one newsroom article for a given section through the shared loadDataResult helper. The
 * repository supplies three lambdas: one reads the local store by id, one fetches remotely, and
 * one persists a result. Local and remote results are both converted to NewsroomEntity with
 * mapResult and toEntity. Saving converts the entity back into a NewsroomDetailedDto tagged with
 * the requested section.
 */
package com.mivetix.android.framework.newsroom.content.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentDataSource
import com.mivetix.android.framework.newsroom.content.data.dataSource.NewsroomContentLocalDataSource
import com.mivetix.android.framework.newsroom.content.domain.NewsroomContentRepositoryInterface
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NewsroomContentRepository(
    private val newsroomContentDataSource: NewsroomContentDataSource,
    private val newsroomContentLocalDataSource: NewsroomContentLocalDataSource,
) : NewsroomContentRepositoryInterface, CachedRepository {
    /**
     * newsId keys both the local lookup and the remote request. section decides whether a remote
     * fetch exists and is stored with the saved DTO.
     */
    override fun getNewsInSection(newsId: String, section: NewsroomSectionEntity): Flow<Result<NewsroomEntity>> {
        return loadDataResult(
            loadFromLocal = { newsroomContentLocalDataSource.getNewsById(newsId).mapResult { it.toEntity() } },
            loadFromRemote = {
                // Only morning news content can be fetched remotely; other sections yield nothing
                val response = when (section) {
                    NewsroomSectionEntity.MORNING_NEWS -> newsroomContentDataSource.getMorningNewsContent(newsId)
                    else -> null
                }
                response?.mapResult { it.toEntity() } ?: emptyFlow()
            },
            saveToLocal = {
                val newsDto = NewsroomDetailedDto.fromEntity(it, section)
                newsroomContentLocalDataSource.saveNews(newsDto)
            },
        )
    }
}
