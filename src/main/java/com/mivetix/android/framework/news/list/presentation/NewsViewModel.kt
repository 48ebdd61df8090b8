/*
 * Builds the list state of one section for the UI. Refresh, page size and login state are
 * combined, and flatMapLatest cancels any running load and starts a new one with the current page
 * size whenever one of them emits. The load and its mapping to NewsItem run on the computation
 * dispatcher. Language and region choices are exposed as flows, and their writes return LiveData
 * of Resource.
 */
package com.mivetix.android.framework.news.list.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.asUiStateResult
import com.mivetix.android.framework.common.extensions.createLiveData
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.news.list.domain.NewsUseCases
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsLanguageItem
import com.mivetix.android.framework.news.list.presentation.model.NewsLanguagesSettingsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionsSettingsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * News list of one section ([stockKey] for the QUOTE section), with its language and region
 * choices. The list reloads on refresh, on a new page size and when the login state changes.
 */
class NewsViewModel(
    private val section: NewsSectionItem,
    private val stockKey: String?,
    maxNewsToRequest: Int,
    private val newsUseCases: NewsUseCases,
    profileUseCases: ProfileUseCases,
    coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : ViewModel() {

    /**
     * refreshNews calls refresh on it. Because it is an input of the combine below, each emission
     * restarts the load even when the page size and login state are unchanged.
     */
    private val newsRefresh = RefreshableFlow()
    /**
     * A StateFlow drops a value equal to the current one. setPageSize(20) while the size is
     * already 20 therefore causes no reload.
     */
    private val pageSize = MutableStateFlow(maxNewsToRequest)

    /**
     * The combine keeps only the size; the refresh and login values serve only as triggers. A
     * change in login state passes distinctUntilChanged and restarts getNews with the same size,
     * while a repeated login value is dropped.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<UiState<List<NewsItem>>> =
        combine(
            newsRefresh,
            pageSize,
            profileUseCases.isLoggedInOrNeedBiometricAuthentication().distinctUntilChanged()
        ) { _, size, _ -> size }
            .flatMapLatest { size ->
                newsUseCases.getNews(section.toEntity(), stockKey, size)
                    .mapListResult(NewsItem::fromEntity)
            }
            .flowOn(coroutineDispatchersProvider.computation)
            .asUiStateResult()

    val newsRegions: Flow<NewsRegionsSettingsItem> =
        newsUseCases.getRegionsSettings(section.toEntity()).map(NewsRegionsSettingsItem::fromEntity)

    val newsLanguages: Flow<NewsLanguagesSettingsItem> =
        newsUseCases.getLanguagesSettings(section.toEntity()).map(NewsLanguagesSettingsItem::fromEntity)

    /**
     * The section never changes, so this is fixed for the life of the model. It is false only for
     * DAILY_TOP_NEWS.
     */
    val canSelectMultipleLanguages: Flow<Boolean> =
        flowOf(newsUseCases.canSelectMultipleLanguages(section.toEntity()))

    /**
     * The use case never stores an empty choice. Unticking the only selected language writes the
     * unchanged list again.
     */
    fun toggleNewsLanguage(newsLanguage: NewsLanguageItem, isSelected: Boolean): LiveData<Resource<Unit>> =
        createLiveData { newsUseCases.toggleNewsLanguage(section.toEntity(), newsLanguage.toEntity(), isSelected) }

    fun setSelectedRegion(region: NewsRegionItem): LiveData<Resource<Unit>> =
        createLiveData { newsUseCases.setSelectedRegion(region.toEntity()) }

    fun setPageSize(size: Int) {
        pageSize.value = size
    }

    fun refreshNews() {
        newsRefresh.refresh()
    }
}
