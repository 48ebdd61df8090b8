/*
 * Flattens the benchmark tree for storage: each entry of a category becomes its own row carrying
 * the category name and the owning article id. toEntryEntity rebuilds a single entry, while
 * NewsroomDetailedDto groups the rows back into categories.
 */
package com.mivetix.android.framework.newsroom.root.data.room.model

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity.BenchmarkEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity.FormattedDataEntity

/**
 * One stored benchmark entry of an article (table newsroom_benchmarks), with its category.
 */
data class BenchmarkDto(
    val category: String,
    val changeText: String,
    val changeValue: Double,
    val name: String,
    val newsroomId: String,
    val spotPriceText: String,
    val spotPriceValue: Double,
    val stockKey: String?
) {

    /**
     * Rebuilds the text and value pairs that are stored in separate columns. category and
     * newsroomId are not part of an entry, so they are dropped here.
     */
    fun toEntryEntity() = BenchmarkEntity.EntryEntity(
        change = FormattedDataEntity(changeText, changeValue),
        name = name,
        spotPrice = FormattedDataEntity(spotPriceText, spotPriceValue),
        stockKey = stockKey
    )

    /**
     * A benchmark with 3 entries yields 3 rows sharing category and newsroomId. A benchmark with
     * no entries yields no rows, so empty categories are lost once stored.
     */
    companion object {
        /** One row per entry of the benchmark. */
        fun fromEntity(entity: BenchmarkEntity, newsroomId: String): List<BenchmarkDto> =
            entity.entries.map { entry ->
                BenchmarkDto(
                    category = entity.category,
                    changeText = entry.change.text,
                    changeValue = entry.change.value,
                    name = entry.name,
                    newsroomId = newsroomId,
                    spotPriceText = entry.spotPrice.text,
                    spotPriceValue = entry.spotPrice.value,
                    stockKey = entry.stockKey
                )
            }
    }
}
