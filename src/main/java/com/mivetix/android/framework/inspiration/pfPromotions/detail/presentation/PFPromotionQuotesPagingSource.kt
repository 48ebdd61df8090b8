package com.mivetix.android.framework.inspiration.pfPromotions.detail.presentation

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads the quotes of [stockKeys] page by page; the page key is the offset of the page's first quote
 * (of the quote after the page, when loading before it).
 */
internal class PFPromotionQuotesPagingSource(
    private val stockKeys: List<String>,
    private val quotesListUseCases: QuotesListUseCases,
) : PagingSource<Int, QuoteItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QuoteItem> {
        val page = params.key ?: FIRST_PAGE
        val start = if (params is LoadParams.Prepend) maxOf(FIRST_PAGE, page - params.loadSize) else page
        val end = if (params is LoadParams.Prepend) page else page + params.loadSize
        val pageKeys = stockKeys.drop(start).take(end - start)
        if (pageKeys.isEmpty()) {
            return LoadResult.Page(data = emptyList(), prevKey = null, nextKey = null)
        }
        // The stored quotes come first and may be some or none of the page's: wait for all of them
        // (or a failure), and after a while take the latest answer.
        var latest: Result<List<QuoteEntity>> = Result.success(emptyList())
        val complete = withTimeoutOrNull(COMPLETE_PAGE_TIMEOUT_MS) {
            quotesListUseCases.getQuotes(pageKeys).onEach { latest = it }
                .first { it.isFailure || it.getOrThrow().size >= pageKeys.size }
        }
        return (complete ?: latest).fold(
            onSuccess = { quotes ->
                LoadResult.Page(
                    data = quotes.map { QuoteItem.fromEntity(it) },
                    prevKey = if (start == FIRST_PAGE) null else start,
                    nextKey = if (end >= stockKeys.size) null else end,
                )
            },
            onFailure = { LoadResult.Error(it) },
        )
    }

    override fun getRefreshKey(state: PagingState<Int, QuoteItem>): Int? = null

    private companion object {
        const val FIRST_PAGE = 0
        const val COMPLETE_PAGE_TIMEOUT_MS = 10_000L
    }
}
