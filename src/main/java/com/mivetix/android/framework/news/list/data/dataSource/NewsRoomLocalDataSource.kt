/*
 * Room-backed store of the news lists. Each query is a NewsDao query passed through mapToResult,
 * and saving wraps the DAO write in saveValues.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveValues
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.root.data.room.NewsDao
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import kotlinx.coroutines.flow.Flow

/**
 * Each call builds a new flow from newsDao, the only state this class holds.
 */
internal class NewsRoomLocalDataSource(
    private val newsDao: NewsDao
) : NewsLocalDataSource, RoomDataSource {

    /**
     * The section and languages go to the DAO as they are; the DAO query does the selection
     * itself.
     */
    override fun getNewsInSection(section: NewsSectionDto, languages: List<NewsLanguageDto>) =
        newsDao.getNewsInSection(section, languages).mapToResult()

    override fun getNewsInSectionByStockKey(section: NewsSectionDto, languages: List<NewsLanguageDto>, stockKey: String) =
        newsDao.getNewsInSectionByStockKey(section, languages, stockKey).mapToResult()

    override fun getNewsInSectionBySubject(section: NewsSectionDto, languages: List<NewsLanguageDto>, subject: String) =
        newsDao.getNewsInSectionBySubject(section, languages, subject).mapToResult()

    /**
     * The region is a plain string here, not a NewsRegionDto, so the caller chooses the value to
     * match.
     */
    override fun getNewsInSectionByRegion(section: NewsSectionDto, languages: List<NewsLanguageDto>, region: String) =
        newsDao.getNewsInSectionByRegion(section, languages, region).mapToResult()

    /**
     * Old news of the sections are not cleared here: the news with bodies of the same answer are
     * saved through the content data source, which clears them.
     */
    override fun saveNews(news: List<NewsDetailedDto>): Flow<Result<Unit>> =
        saveValues { newsDao.saveNews(news, false) }.mapToResult()
}
