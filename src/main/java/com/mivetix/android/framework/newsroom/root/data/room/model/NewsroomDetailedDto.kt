/*
 * Joins a stored article row with its benchmark and stock key rows through Room relations on the
 * article id, and converts the result to and from the domain entity. Benchmarks are flattened to
 * one row per entry when stored and grouped by category when read. Entry order within a category
 * survives this, but a category with no entries does not.
 */
package com.mivetix.android.framework.newsroom.root.data.room.model

import androidx.room.Embedded
import androidx.room.Relation
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity.BenchmarkEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity.FormattedDataEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity

/**
 * A stored article with its benchmark entries and stock keys (read by NewsroomDao_Impl).
 */
data class NewsroomDetailedDto(
    @Embedded val news: NewsroomDto,
    @Relation(parentColumn = "id", entityColumn = "newsroomId")
    val benchmarks: List<BenchmarkDto>,
    @Relation(parentColumn = "id", entityColumn = "newsroomId")
    val stockKeys: List<StockKeyDto>
) {

    /** Entries are grouped back into their categories, in stored order. */
    fun toEntity() = NewsroomEntity(
        author = news.author,
        benchmarks = benchmarks.groupBy { it.category }
            .map { (category, entries) -> BenchmarkEntity(category, entries.map { it.toEntryEntity() }) },
        date = FormattedDataEntity(news.dateText, news.dateValue),
        html = news.html,
        id = news.id,
        pdfUrl = news.pdfUrl,
        shortVersion = news.shortVersion,
        stockKeys = stockKeys.map { it.toEntity() },
        title = news.title
    )

    /**
     * Null benchmarks or stock keys in the entity are stored as no rows. toEntity therefore
     * returns them as empty lists, not null; for example, stockKeys = null comes back as [].
     */
    companion object {
        /** The article is stored under [category]. */
        fun fromEntity(entity: NewsroomEntity, category: NewsroomSectionEntity) = NewsroomDetailedDto(
            news = NewsroomDto.fromEntity(entity, category),
            benchmarks = entity.benchmarks.orEmpty().flatMap { BenchmarkDto.fromEntity(it, entity.id) },
            stockKeys = entity.stockKeys.orEmpty().map { StockKeyDto.fromEntity(it, entity.id) }
        )
    }
}
