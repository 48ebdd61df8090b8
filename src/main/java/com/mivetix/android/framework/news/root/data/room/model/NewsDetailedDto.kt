/*
 * Joins a cached news row with its image, region, stock-key and subject rows, each related by
 * newsId, and converts between that shape and NewsEntity. toEntity flattens each related list to
 * its plain values. fromEntity rebuilds the rows for a given section and attaches the item's
 * newsId to every related row.
 */
package com.mivetix.android.framework.news.root.data.room.model

import androidx.room.Embedded
import androidx.room.Relation
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity

/**
 * A stored news item with its images, regions, stock keys and subjects (read by NewsDao_Impl).
 */
internal data class NewsDetailedDto(
    @Embedded val news: NewsDto,
    @Relation(parentColumn = "newsId", entityColumn = "newsId")
    val images: List<NewsImageDto>,
    @Relation(parentColumn = "newsId", entityColumn = "newsId")
    val regions: List<NewsRegionDto>,
    @Relation(parentColumn = "newsId", entityColumn = "newsId")
    val stockKeys: List<NewsStockKeyDto>,
    @Relation(parentColumn = "newsId", entityColumn = "newsId")
    val subjects: List<NewsSubjectDto>
) {

    /**
     * NewsEntity has no section field, so the stored row's section is not carried over. The
     * related lists keep the order in which Room returns them.
     */
    fun toEntity() = NewsEntity(
        body = news.body,
        headline = news.headline,
        images = images.map { it.imageName },
        isRead = news.isRead,
        language = news.language,
        newsId = news.newsId,
        premium = news.premium,
        provider = news.provider,
        providerLogo = news.providerLogo,
        regions = regions.map { it.region },
        stockKeys = stockKeys.map { it.stockKey },
        subjects = subjects.map { it.subject },
        timestamp = news.timestamp
    )

    /**
     * The rows built here are what NewsDao.saveNews upserts. Their section decides which cached
     * news clearOldNews prunes.
     */
    companion object {
        /** The item is stored under [section]. */
        fun fromEntity(entity: NewsEntity, section: NewsSectionEntity) = NewsDetailedDto(
            news = NewsDto.fromEntity(entity, NewsSectionDto.fromEntity(section)),
            images = entity.images.map { NewsImageDto.fromImageName(it, entity.newsId) },
            regions = entity.regions.map { NewsRegionDto.fromRegion(it, entity.newsId) },
            stockKeys = entity.stockKeys.map { NewsStockKeyDto.fromStockKey(it, entity.newsId) },
            subjects = entity.subjects.map { NewsSubjectDto.fromSubject(it, entity.newsId) }
        )
    }
}
