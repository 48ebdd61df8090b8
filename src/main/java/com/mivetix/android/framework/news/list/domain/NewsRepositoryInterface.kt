/*
 * Declares what the news use cases need from storage: a flow of news for a section, the language
 * choice kept for each section, and one region choice that has no section parameter.
 */
package com.mivetix.android.framework.news.list.domain

import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsLanguageEntity
import com.mivetix.android.framework.news.list.domain.model.NewsRegionEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import kotlinx.coroutines.flow.Flow

interface NewsRepositoryInterface {

    /**
     * The cached news of [section] first, then the news from the network. [stockKey] is required
     * for the QUOTE section.
     */
    fun getNewsInSection(
        section: NewsSectionEntity,
        stockKey: String?,
        includeImageNames: Boolean,
        languages: List<NewsLanguageEntity>,
        maxNewsToRequest: Int
    ): Flow<Result<List<NewsEntity>>>

    /**
     * NewsUseCases.toggleNewsLanguage reads only the first emitted value, to build the next choice
     * from it.
     */
    fun getSelectedLanguages(section: NewsSectionEntity): Flow<List<NewsLanguageEntity>>

    /**
     * Takes the whole new list. From toggleNewsLanguage it is never empty and follows
     * NewsLanguageEntity.entries order.
     */
    fun setNewsLanguages(section: NewsSectionEntity, languages: List<NewsLanguageEntity>): Flow<Unit>

    /**
     * One region for every section, although only GLOBAL offers regions in its settings.
     */
    fun getSelectedRegion(): Flow<NewsRegionEntity>

    fun setSelectedRegion(region: NewsRegionEntity): Flow<Unit>
}
