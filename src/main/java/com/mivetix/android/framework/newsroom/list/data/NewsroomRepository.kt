/*
 * Supplies newsroom items for one section by handing loadDataResult three lambdas: a read from the
 * local data source, a fetch from the remote data source, and a save back to local storage. Both
 * reads convert their results to NewsroomEntity via toEntity, and the remote path also drops items
 * whose id has already appeared. The section value drives every branch, so reads and writes for a
 * section always reach that section's own methods.
 */
package com.mivetix.android.framework.newsroom.list.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomDataSource
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomLocalDataSource
import com.mivetix.android.framework.newsroom.list.domain.NewsroomRepositoryInterface
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import kotlinx.coroutines.flow.Flow

public class NewsroomRepository(
    private val newsroomDataSource: NewsroomDataSource,
    private val newsroomLocalDataSource: NewsroomLocalDataSource,
) : NewsroomRepositoryInterface, CachedRepository {

    /**
     * Each call builds new lambdas that close over section, so the save lambda knows which
     * section's storage to write.
     */
    public override fun getNewsInSection(section: NewsroomSectionEntity): Flow<Result<List<NewsroomEntity>>> {
        return loadDataResult(
            loadFromLocal = {
                when (section) {
                    NewsroomSectionEntity.LIVE_ANALYSIS -> newsroomLocalDataSource.getLiveAnalysis()
                    NewsroomSectionEntity.MORNING_NEWS -> newsroomLocalDataSource.getMorningNews()
                }.mapListResult { it.toEntity() }
            },
            loadFromRemote = {
                when (section) {
                    // Asks for NEWS_COUNT items, so the list can end up shorter: distinctBy keeps
                    // the first item per id, and seven items with two sharing an id yield six.
                    NewsroomSectionEntity.LIVE_ANALYSIS -> newsroomDataSource.getLiveAnalysis(NEWS_COUNT)
                    NewsroomSectionEntity.MORNING_NEWS -> newsroomDataSource.getMorningNews(NEWS_COUNT)
                }.mapListResult { it.toEntity() }
                    .mapResult { newsrooms ->
                        // Drop duplicate news items by id
                        newsrooms.distinctBy { newsroom ->
                            newsroom.id
                        }
                    }
            },
            saveToLocal = { news ->
                val newsroomDao = news.map {
                    // Tags each stored row with section as its category.
                    NewsroomDetailedDto.fromEntity(entity = it, category = section)
                }
                when (section) {
                    // Writes go to the section-specific method that matches the local read above.
                    NewsroomSectionEntity.LIVE_ANALYSIS -> newsroomLocalDataSource.saveLiveAnalysis(newsroomDao)
                    NewsroomSectionEntity.MORNING_NEWS -> newsroomLocalDataSource.saveMorningNews(newsroomDao)
                }
            }
        )
    }

    private companion object {
        /**
         * Item count requested by both remote section calls.
         */
        const val NEWS_COUNT = 7
    }
}
