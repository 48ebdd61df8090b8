package com.mivetix.android.framework.newsroom.list.domain.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity

/**
 * A newsroom article; [html] is null for previews whose text is loaded separately.
 */
data class NewsroomEntity(
    val author: String?,
    val benchmarks: List<BenchmarkEntity>?,
    val date: FormattedDataEntity<Long>,
    val html: String?,
    val id: String,
    val pdfUrl: String?,
    val shortVersion: String?,
    val stockKeys: List<StockKeyEntity>?,
    val title: String
) {

    /** A value with the text it is shown as. */
    data class FormattedDataEntity<T>(
        val text: String,
        val value: T
    )

    /** Market figures of one category quoted by the article. */
    data class BenchmarkEntity(
        val category: String,
        val entries: List<EntryEntity>
    ) {
        data class EntryEntity(
            val change: FormattedDataEntity<Double>,
            val name: String,
            val spotPrice: FormattedDataEntity<Double>,
            val stockKey: String?
        )
    }
}
