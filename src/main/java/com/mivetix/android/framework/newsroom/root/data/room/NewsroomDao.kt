package com.mivetix.android.framework.newsroom.root.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import com.mivetix.android.framework.newsroom.root.data.room.model.BenchmarkDto
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDto
import com.mivetix.android.framework.newsroom.root.data.room.model.StockKeyDto
import kotlinx.coroutines.flow.Flow

/**
 * Newsroom articles with their stock keys and benchmarks (implemented by NewsroomDao_Impl).
 */
@Dao
abstract class NewsroomDao {

    /**
     * Replaces the articles of [section]: those not in [news] are deleted (with their stock keys
     * and benchmarks), the others written.
     */
    @Transaction
    open fun saveNews(news: List<NewsroomDetailedDto>, section: NewsroomSectionEntity) {
        deleteOldNewsInSection(section, news.map { it.news.id })
        news.forEach { saveNews(it) }
    }

    /** Writes one article with its stock keys and benchmarks. */
    @Transaction
    open fun saveNews(news: NewsroomDetailedDto) {
        upsertNews(listOf(news.news))
        upsertRelatedStockKeys(news.stockKeys)
        upsertRelatedBenchmarks(news.benchmarks)
    }

    @Upsert
    abstract fun upsertNews(news: List<NewsroomDto>)

    @Upsert
    abstract fun upsertRelatedStockKeys(stockKeys: List<StockKeyDto>)

    @Upsert
    abstract fun upsertRelatedBenchmarks(benchmarks: List<BenchmarkDto>)

    @Transaction
    @Query("SELECT * FROM newsroom_news WHERE section = :section")
    abstract fun getNewsBySection(section: NewsroomSectionEntity): Flow<List<NewsroomDetailedDto>>

    /** Emits null while the article is not cached. */
    @Transaction
    @Query("SELECT * FROM newsroom_news WHERE id = :newsId LIMIT 1")
    abstract fun getNewsById(newsId: String): Flow<NewsroomDetailedDto?>

    @Query("DELETE FROM newsroom_news WHERE section = :section AND id NOT IN (:newsToKeep)")
    abstract fun deleteOldNewsInSection(section: NewsroomSectionEntity, newsToKeep: List<String>)
}
