package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import kotlinx.coroutines.flow.Flow

/**
 * Chosen news languages (daily top news and market rumors each have their own choice, the other
 * sections share one) and the chosen region of the global news.
 */
internal interface NewsSettingsDataSource {

    fun getSelectedLanguages(section: NewsSectionDto): Flow<List<NewsLanguageDto>>

    fun setDailyTopNewsLanguages(languages: List<NewsLanguageDto>): Flow<Unit>

    fun setMarketRumorsLanguages(languages: List<NewsLanguageDto>): Flow<Unit>

    fun setNewsLanguages(languages: List<NewsLanguageDto>): Flow<Unit>

    /** Null while no region has been chosen. */
    fun getSelectedRegion(): Flow<NewsRegionDto?>

    fun setSelectedRegion(region: NewsRegionDto): Flow<Unit>
}
