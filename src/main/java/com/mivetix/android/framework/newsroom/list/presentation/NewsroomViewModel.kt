/*
 * Drives a newsroom section list. Each refresh signal restarts the section query, and its articles
 * are mapped to items and exposed as UiState.
 */
package com.mivetix.android.framework.newsroom.list.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.newsroom.list.domain.NewsroomUseCases
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomItem
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Articles of one newsroom section; refreshNews loads them again.
 */
class NewsroomViewModel(
    private val section: NewsroomSectionItem,
    private val newsroomUseCases: NewsroomUseCases
) : ViewModel() {

    /**
     * This is the refresh signal: each refresh() call triggers a new load through the
     * flatMapLatest below.
     */
    private val newsRefresh = RefreshableFlow()

    /**
     * flatMapLatest cancels a load still running when a new refresh arrives, so only the newest
     * request reaches uiState.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<List<NewsroomItem>>> = newsRefresh
        .flatMapLatest {
            // mapListResult converts each entity of a successful list into an item.
            newsroomUseCases.getNewsInSection(section.toEntity()).mapListResult { NewsroomItem.fromEntity(it) }
        }
        .asUiStateResult()

    fun refreshNews() {
        newsRefresh.refresh()
    }
}
