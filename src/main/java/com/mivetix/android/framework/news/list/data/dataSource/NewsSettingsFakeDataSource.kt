/*
 * Serves the news settings from four MutableStateFlows held in the companion object. Getters hand
 * out the state flows themselves, so collectors see every later change, and setters write through
 * set.
 */
package com.mivetix.android.framework.news.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.news.list.data.model.NewsRegionDto
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Keeps the choices in memory for the life of the process, shared by every instance as the real
 * source's preferences are; English until changed.
 */
internal class NewsSettingsFakeDataSource : NewsSettingsDataSource, FakeDataSource {

    /**
     * Every section except daily top news and market rumors shares newsLanguages, so one
     * setNewsLanguages call changes all of them.
     */
    override fun getSelectedLanguages(section: NewsSectionDto): Flow<List<NewsLanguageDto>> = when (section) {
        NewsSectionDto.DAILY_TOP_NEWS -> dailyTopNewsLanguages
        NewsSectionDto.MARKET_RUMORS -> marketRumorsLanguages
        else -> newsLanguages
    }

    override fun setDailyTopNewsLanguages(languages: List<NewsLanguageDto>) = set(dailyTopNewsLanguages, languages)

    override fun setMarketRumorsLanguages(languages: List<NewsLanguageDto>) = set(marketRumorsLanguages, languages)

    override fun setNewsLanguages(languages: List<NewsLanguageDto>) = set(newsLanguages, languages)

    override fun getSelectedRegion(): Flow<NewsRegionDto?> = selectedRegion

    override fun setSelectedRegion(region: NewsRegionDto): Flow<Unit> = set(selectedRegion, region)

    /**
     * The write runs only when the returned flow is collected, and it runs again on each
     * collection. A value equal to the current one is not re-emitted by the StateFlow.
     */
    private fun <T> set(state: MutableStateFlow<T>, value: T): Flow<Unit> = flow {
        state.value = value
        emit(Unit)
    }

    private companion object {
        val dailyTopNewsLanguages = MutableStateFlow(listOf(NewsLanguageDto.EN))
        val marketRumorsLanguages = MutableStateFlow(listOf(NewsLanguageDto.EN))
        val newsLanguages = MutableStateFlow(listOf(NewsLanguageDto.EN))
        /**
         * Starts as null, which matches no region having been chosen.
         */
        val selectedRegion = MutableStateFlow<NewsRegionDto?>(null)
    }
}
