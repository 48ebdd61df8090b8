/*
 * Converts a newsroom item from its nested transfer form into the matching domain entity tree,
 * copying each field across. Each nested type converts itself through its own toEntity, and the
 * outer conversion calls these for the date, the benchmarks and their entries, and the stock keys.
 * Conversion runs top-down with no shared state.
 */
package com.mivetix.android.framework.newsroom.list.data.model

import com.mivetix.android.framework.common.data.model.StockKeyDto
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity.BenchmarkEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity.FormattedDataEntity

data class NewsroomDto(
    val author: String?,
    val benchmarks: List<BenchmarkDto>?,
    val date: FormattedDataDto<Long>,
    val html: String?,
    val id: String,
    val pdfUrl: String?,
    val shortVersion: String?,
    val stockKeys: List<StockKeyDto>?,
    val title: String
) {

    fun toEntity(): NewsroomEntity {
        return NewsroomEntity(
            author = author,
            benchmarks = benchmarks?.map { it.toEntity() },
            date = date.toEntity(),
            html = html,
            id = id,
            pdfUrl = pdfUrl,
            shortVersion = shortVersion,
            stockKeys = stockKeys?.map { it.toEntity() },
            title = title
        )
    }

    /**
     * Pairs display text with a raw value of type T, which is passed unchanged into the entity,
     * such as Long for the date or Double for prices.
     */
    data class FormattedDataDto<T>(
        val text: String,
        val value: T
    ) {

        fun toEntity(): FormattedDataEntity<T> = FormattedDataEntity(text, value)
    }

    data class BenchmarkDto(
        val category: String,
        val entries: List<EntryDto>
    ) {

        fun toEntity(): BenchmarkEntity {
            // Entries are non-null, so every benchmark yields an entity list with one entry per
            // DTO entry, in the same order.
            return BenchmarkEntity(category = category, entries = entries.map { it.toEntity() })
        }

        data class EntryDto(
            val change: FormattedDataDto<Double>,
            val name: String,
            val spotPrice: FormattedDataDto<Double>,
            val stockKey: String?
        ) {

            fun toEntity(): BenchmarkEntity.EntryEntity {
                // stockKey may be null and is copied as is.
                return BenchmarkEntity.EntryEntity(
                    change = change.toEntity(),
                    name = name,
                    spotPrice = spotPrice.toEntity(),
                    stockKey = stockKey
                )
            }
        }
    }
}
