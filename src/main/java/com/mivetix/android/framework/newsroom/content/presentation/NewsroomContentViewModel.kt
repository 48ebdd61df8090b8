/*
 * Builds the article screen state. The article flow is de-duplicated, and each new article is
 * mapped to an item. When the item has stock keys, it is combined with a quotes flow, and the
 * result is turned into a UiState.
 */
package com.mivetix.android.framework.newsroom.content.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.flatMapLatestResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.newsroom.content.domain.NewsroomContentUseCases
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomItem
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * One newsroom article with the quotes of its stock keys; quotes that fail to load are left out.
 */
class NewsroomContentViewModel(
    newsId: String,
    section: NewsroomSectionItem,
    newsroomContentUseCases: NewsroomContentUseCases,
    private val quotesListUseCases: QuotesListUseCases
) : ViewModel() {

    /**
     * distinctUntilChanged stops an identical article that is emitted again from restarting the
     * inner quotes flow, which flatMapLatestResult builds per article.
     */
    val uiState: Flow<UiState<NewsroomItem>> = newsroomContentUseCases.getNews(newsId, section.toEntity())
        .distinctUntilChanged()
        .flatMapLatestResult { news ->
            val item = NewsroomItem.fromEntity(news)
            // Without stock keys, no quotes are requested and the item is emitted once with its
            // empty quotes list.
            if (item.stockKeys.isEmpty()) {
                flowOf(item)
            } else {
                // A failed quotes result becomes an empty list, so the article still shows. For
                // example, a failure for 3 keys yields the item with quotes = [].
                quotesListUseCases.getQuotes(item.stockKeys).map { quotes ->
                    val relatedQuotes = quotes.getOrNull().orEmpty()
                        .map { QuotesDataItem.QuotesList.Quote.fromItem(QuoteItem.fromEntity(it)) }
                    item.copy(quotes = relatedQuotes)
                }
            }
        }
        .asUiStateResult()
}
