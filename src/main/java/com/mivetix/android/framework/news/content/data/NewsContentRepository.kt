/*
 * Supplies one news item as a Flow of Result by combining a local and a remote data source through
 * loadDataResult. Remote results are written back locally, tagged with the requested section. Read
 * state is changed only in the local source.
 */
package com.mivetix.android.framework.news.content.data

import com.mivetix.android.framework.common.data.CachedRepository
import com.mivetix.android.framework.common.extensions.loadDataResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentDataSource
import com.mivetix.android.framework.news.content.data.dataSource.NewsContentLocalDataSource
import com.mivetix.android.framework.news.content.domain.NewsContentRepositoryInterface
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import kotlinx.coroutines.flow.Flow

internal class NewsContentRepository(
    private val newsContentDataSource: NewsContentDataSource,
    private val newsContentLocalDataSource: NewsContentLocalDataSource
) : NewsContentRepositoryInterface, CachedRepository {

    override fun getNewsById(section: NewsSectionEntity, includeImageNames: Boolean, newsId: Int): Flow<Result<NewsEntity>> {
        // The section is converted to its DTO so the remote branch can choose an endpoint for each
        // section.
        val sectionDto = NewsSectionDto.fromEntity(section)
        return loadDataResult(
            loadFromLocal = {
                newsContentLocalDataSource.getNewsById(newsId).mapResult { it.toEntity() }
            },
            loadFromRemote = {
                when (sectionDto) {
                    // This when must cover every section value. Daily top news uses its own
                    // endpoint and ignores includeImageNames.
                    NewsSectionDto.QUOTE,
                    NewsSectionDto.AGENDA,
                    NewsSectionDto.MARKET_RUMORS,
                    NewsSectionDto.GLOBAL -> newsContentDataSource.getNewsById(includeImageNames, newsId)
                    NewsSectionDto.DAILY_TOP_NEWS -> newsContentDataSource.getDailyTopNewsById(newsId)
                }.mapResult { it.toEntity() }
            },
            saveToLocal = {
                newsContentLocalDataSource.updateNews(newsEntity = NewsDetailedDto.fromEntity(it, section))
            }
        )
    }

    override fun setNewsRead(newsId: Int, isRead: Boolean): Flow<Result<Unit>> {
        return newsContentLocalDataSource.setNewsRead(newsId, isRead)
    }
}
