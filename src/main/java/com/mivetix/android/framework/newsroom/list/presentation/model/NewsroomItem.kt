package com.mivetix.android.framework.newsroom.list.presentation.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem

/**
 * A newsroom article as the list and the article screen show it; [quotes] are the quotes of its
 * stock keys, filled in by the article screen.
 */
data class NewsroomItem(
    val id: String,
    val author: String?,
    val benchmarks: List<BenchmarkItem>,
    val date: String,
    val html: String,
    val pdfUrl: String?,
    val quotes: List<QuotesDataItem.QuotesList.Quote>,
    val shortVersion: String?,
    val stockKeys: List<String>,
    val title: String
) {

    /** "By author on date", or only the date when there is no author. */
    @Composable
    fun getPublicationInfo(): String = when {
        author.isNullOrBlank() -> date
        date.isBlank() -> stringResource(R.string.sq_news_by, author)
        else -> stringResource(R.string.sq_news_by_on, author, date)
    }

    data class BenchmarkItem(
        val category: String,
        val entries: List<EntryItem>
    ) {
        /** [hasLinkedProduct] when the entry can be opened as a quote. */
        data class EntryItem(
            val change: String,
            val name: String,
            val spotPrice: String,
            val stockKey: String?
        ) {
            val hasLinkedProduct: Boolean get() = !stockKey.isNullOrBlank()
        }
    }

    companion object {
        fun fromEntity(entity: NewsroomEntity, quotes: List<QuotesDataItem.QuotesList.Quote> = emptyList()) = NewsroomItem(
            id = entity.id,
            author = entity.author,
            benchmarks = entity.benchmarks.orEmpty().map { benchmark ->
                BenchmarkItem(
                    category = benchmark.category,
                    entries = benchmark.entries.map {
                        BenchmarkItem.EntryItem(
                            change = it.change.text,
                            name = it.name,
                            spotPrice = it.spotPrice.text,
                            stockKey = it.stockKey
                        )
                    }
                )
            },
            date = entity.date.text,
            html = entity.html.orEmpty(),
            pdfUrl = entity.pdfUrl,
            quotes = quotes,
            shortVersion = entity.shortVersion,
            stockKeys = entity.stockKeys.orEmpty().map { it.toStockKey() },
            title = entity.title
        )
    }
}
