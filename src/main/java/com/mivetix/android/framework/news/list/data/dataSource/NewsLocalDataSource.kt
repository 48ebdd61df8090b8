/*
 * Stored news per section, read as flows of Result and narrowed to the given languages, plus
 * saving of news lists without their bodies.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import kotlinx.coroutines.flow.Flow

internal interface NewsLocalDataSource {

    fun getNewsInSection(section: NewsSectionDto, languages: List<NewsLanguageDto>): Flow<Result<List<NewsDetailedDto>>>

    /**
     * Narrows the section's stored news further by a stock key; this query and the two below
     * differ only in that criterion (stock key, subject or region).
     */
    fun getNewsInSectionByStockKey(
        section: NewsSectionDto,
        languages: List<NewsLanguageDto>,
        stockKey: String
    ): Flow<Result<List<NewsDetailedDto>>>

    fun getNewsInSectionBySubject(
        section: NewsSectionDto,
        languages: List<NewsLanguageDto>,
        subject: String
    ): Flow<Result<List<NewsDetailedDto>>>

    fun getNewsInSectionByRegion(
        section: NewsSectionDto,
        languages: List<NewsLanguageDto>,
        region: String
    ): Flow<Result<List<NewsDetailedDto>>>

    /** Stores news without their bodies; stored bodies and read flags are kept. */
    fun saveNews(news: List<NewsDetailedDto>): Flow<Result<Unit>>
}
