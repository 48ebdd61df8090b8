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
 * Loads the quotes of [stockKeys] page by page; the page key is the page's index.
 */
internal class PFPromotionQuotesPagingSource(
    private val stockKeys: List<String>,
    private val quotesListUseCases: QuotesListUseCases,
) : PagingSource<Int, QuoteItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, QuoteItem> {
        val page = params.key ?: FIRST_PAGE
        val pageKeys = stockKeys.drop(page * params.loadSize).take(params.loadSize)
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
                    prevKey = if (page == FIRST_PAGE) null else page - 1,
                    nextKey = if ((page + 1) * params.loadSize >= stockKeys.size) null else page + 1,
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
