/*
 * Room access to the news cache. saveNews writes a batch in one transaction: it can first prune
 * the batch's sections, then it upserts the news rows and their image, region, stock-key and
 * subject rows. The read queries return flows of news with those related rows, filtered by section
 * and language and, in three of them, by one stock key, subject or region.
 */
package com.mivetix.android.framework.news.root.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.root.data.room.model.NewsContentDto
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import com.mivetix.android.framework.news.root.data.room.model.NewsDto
import com.mivetix.android.framework.news.root.data.room.model.NewsImageDto
import com.mivetix.android.framework.news.root.data.room.model.NewsLightDto
import com.mivetix.android.framework.news.root.data.room.model.NewsReadDto
import com.mivetix.android.framework.news.root.data.room.model.NewsRegionDto
import com.mivetix.android.framework.news.root.data.room.model.NewsStockKeyDto
import com.mivetix.android.framework.news.root.data.room.model.NewsSubjectDto
import kotlinx.coroutines.flow.Flow

/**
 * Cached news with their images, regions, stock keys and subjects (implemented by NewsDao_Impl).
 */
@Dao
internal abstract class NewsDao {

    /**
     * Partial update: only the columns of NewsReadDto are written, on the NewsDto row with the
     * same primary key.
     */
    @Update(entity = NewsDto::class)
    abstract fun updateReadStatus(readStatus: NewsReadDto)

    /**
     * The same kind of partial update for the body, so storing an article's loaded text leaves the
     * list fields as they are.
     */
    @Update(entity = NewsDto::class)
    abstract fun saveNewsContent(content: NewsContentDto)

    /**
     * Writes the news and their related rows; bodies and read flags already stored are kept.
     * With [clearOldNews], the other news of the same sections are deleted first.
     */
    @Transaction
    open fun saveNews(news: List<NewsDetailedDto>, clearOldNews: Boolean) {
        // Runs before the upserts, and newsToKeep holds the batch's ids. Example: cached GLOBAL
        // ids 1, 2 and 3 with a batch of 2 and 4 delete 1 and 3, then upsert 2 and 4.
        if (clearOldNews) {
            deleteOldNewsInSections(
                sections = news.map { it.news.section }.distinct(),
                newsToKeep = news.map { it.news.newsId },
            )
        }
        // The news rows are written first; every related row that follows is keyed by one of these
        // newsId values.
        upsertNews(news.map { NewsLightDto.fromDto(it.news) })
        // Related rows are only upserted here, and none are removed for items that stay cached.
        upsertNewsImages(news.flatMap { it.images })
        upsertRegions(news.flatMap { it.regions })
        upsertStockKeys(news.flatMap { it.stockKeys })
        upsertSubjects(news.flatMap { it.subjects })
    }

    @Upsert(entity = NewsDto::class)
    abstract fun upsertNews(news: List<NewsLightDto>)

    @Upsert
    abstract fun upsertNewsImages(newsImages: List<NewsImageDto>)

    @Upsert
    abstract fun upsertRegions(stockKeys: List<NewsRegionDto>)

    @Upsert
    abstract fun upsertStockKeys(stockKeys: List<NewsStockKeyDto>)

    @Upsert
    abstract fun upsertSubjects(subjects: List<NewsSubjectDto>)

    @Transaction
    @Query("SELECT * FROM news WHERE section = :section AND language IN (:languages)")
    abstract fun getNewsInSection(
        section: NewsSectionDto,
        languages: List<@JvmWildcard NewsLanguageDto>,
    ): Flow<List<NewsDetailedDto>>

    /**
     * The tables are paired by the newsId match in WHERE. DISTINCT keeps each news item once even
     * when several joined rows match.
     */
    @Transaction
    @Query(
        """
			SELECT DISTINCT n.*
			FROM news n 
			JOIN news_stock_keys s 
			WHERE n.section = :section AND n.language IN (:languages) AND n.newsId = s.newsId AND s.stockKey = :stockKey
			"""
    )
    abstract fun getNewsInSectionByStockKey(
        section: NewsSectionDto,
        languages: List<@JvmWildcard NewsLanguageDto>,
        stockKey: String,
    ): Flow<List<NewsDetailedDto>>

    /**
     * Same pattern as the stock-key query, filtered by one subject.
     */
    @Transaction
    @Query(
        """
			SELECT DISTINCT n.*
			FROM news n
			JOIN news_subjects s
			WHERE n.section = :section AND n.language IN (:languages) AND n.newsId = s.newsId AND s.subject = :subject
		"""
    )
    abstract fun getNewsInSectionBySubject(
        section: NewsSectionDto,
        languages: List<@JvmWildcard NewsLanguageDto>,
        subject: String,
    ): Flow<List<NewsDetailedDto>>

    /**
     * Same pattern again, filtered by one region given as a string.
     */
    @Transaction
    @Query(
        """
			SELECT DISTINCT n.*
			FROM news n
			JOIN news_regions r
			WHERE n.section = :section AND n.language IN (:languages) AND n.newsId = r.newsId AND r.region = :region
		"""
    )
    abstract fun getNewsInSectionByRegion(
        section: NewsSectionDto,
        languages: List<@JvmWildcard NewsLanguageDto>,
        region: String,
    ): Flow<List<NewsDetailedDto>>

    /** Emits null while the news item is not cached. */
    @Transaction
    @Query("SELECT * FROM news WHERE newsId = :newsId LIMIT 1")
    abstract fun getNewsById(newsId: Int): Flow<NewsDetailedDto?>

    /**
     * When saveNews gets an empty batch, sections is also empty, so the IN test matches no row and
     * nothing is deleted.
     */
    @Query("DELETE FROM news WHERE section IN (:sections) AND newsId NOT IN (:newsToKeep)")
    abstract fun deleteOldNewsInSections(sections: List<String>, newsToKeep: List<Int>)
}
