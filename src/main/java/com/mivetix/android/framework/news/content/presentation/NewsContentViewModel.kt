/*
 * Loads one news article for display and derives the quotes of stocks it mentions. The article
 * stream reloads whenever the news-images flag changes, and each loaded article is marked read.
 * Its stock keys are pushed into a shared state flow that the quotes stream observes, so related
 * quotes only follow an article once uiState is being collected.
 */
package com.mivetix.android.framework.news.content.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.onEachResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.news.content.domain.NewsContentUseCases
import com.mivetix.android.framework.news.content.presentation.model.NewsContentItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * whiteLabelUseCases is a plain parameter rather than a property, since it is only needed while
 * building uiState.
 */
class NewsContentViewModel(
    private val section: NewsSectionItem,
    private val newsId: Int,
    private val newsContentUseCases: NewsContentUseCases,
    private val quotesListUseCases: QuotesListUseCases,
    whiteLabelUseCases: WhiteLabelUseCases,
) : ViewModel() {

    /**
     * Starts empty, so until a news article arrives relatedQuotes requests quotes for an empty key
     * list.
     */
    private val relatedStockKeys = MutableStateFlow<List<String>>(emptyList())

    /**
     * A new hasImages value cancels the running article load and starts one with the new flag;
     * distinctUntilChanged drops repeated equal results.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<NewsContentItem>> = whiteLabelUseCases.hasNewsImages()
        .flatMapLatest { hasImages ->
            newsContentUseCases.getNewsById(section.toEntity(), hasImages, newsId)
                .distinctUntilChanged()
                .mapResult { NewsContentItem.fromEntity(it) }
                .onEachResult { newsItem ->
                    if (newsItem !is NewsContentItem.News) return@onEachResult

                    // Mark this news as read.
                    newsContentUseCases.setNewsRead(newsId, isRead = true).collect()

                    // StateFlow skips values equal to the current one, so reloading an article
                    // with the same keys does not restart the quotes query.
                    relatedStockKeys.update { newsItem.news.stockKeys }
                }
        }
        .asUiStateResult()

    /**
     * A failed quotes result becomes an empty list, and new keys cancel the previous query.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val relatedQuotes: Flow<List<QuotesDataItem.QuotesList.Quote>> =
        relatedStockKeys.flatMapLatest { stockKeys ->
            quotesListUseCases.getQuotes(stockKeys)
                .map { it.getOrNull() ?: emptyList() }
                .mapList { QuotesDataItem.QuotesList.Quote.fromItem(QuoteItem.fromEntity(it)) }
        }
}
