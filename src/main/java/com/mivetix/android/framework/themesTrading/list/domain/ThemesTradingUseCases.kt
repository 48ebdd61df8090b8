/*
 * Domain entry point for the theme list. Loading and the sorting choice are forwarded to the
 * repository, while filtering and ordering happen here in memory. filterAndSort first keeps the
 * themes for which ThemesTradingFiltersEntity.matches holds, then sorts them with a comparator
 * chosen by the sorting method.
 */
package com.mivetix.android.framework.themesTrading.list.domain

import com.mivetix.android.framework.themesTrading.filters.domain.model.ThemesTradingFiltersEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import kotlinx.coroutines.flow.Flow

class ThemesTradingUseCases(
    private val themesTradingRepository: ThemesTradingRepositoryInterface,
) {
    /**
     * Forwards [lang] unchanged. The view model passes the language of the app locale.
     */
    fun getThemesTrading(lang: String): Flow<Result<List<ThemeTradingEntity>>> =
        themesTradingRepository.getThemesTrading(lang)

    fun getSortingMethod(): Flow<SortingMethodEntity> = themesTradingRepository.getSortingMethod()

    fun setSortingMethod(sortingMethod: SortingMethodEntity) = themesTradingRepository.setSortingMethod(sortingMethod)

    /**
     * The themes matching [filters], in the order of [sortingMethod].
     */
    fun filterAndSort(
        themes: List<ThemeTradingEntity>,
        filters: ThemesTradingFiltersEntity,
        sortingMethod: SortingMethodEntity,
    ): List<ThemeTradingEntity> = themes
        .filter { filters.matches(it) }
        .sortedWith(getComparator(sortingMethod))

    /**
     * Every branch sorts highest first. sortedWith is stable, so themes that tie keep their loaded
     * order. Example for SELECTION: promoted (true) themes come before others, and within each
     * group a performance of 5.0 comes before 2.0.
     */
    private fun getComparator(sortingMethod: SortingMethodEntity): Comparator<ThemeTradingEntity> =
        when (sortingMethod) {
            // Promoted themes first, each group by performance, highest first
            SortingMethodEntity.SELECTION ->
                compareByDescending<ThemeTradingEntity> { it.promoted }.thenByDescending { it.performance }
            SortingMethodEntity.NEWEST -> compareByDescending { it.creationDate }
            SortingMethodEntity.TRENDING -> compareByDescending { it.trending }
            SortingMethodEntity.HIGHEST_DIVIDEND -> compareByDescending { it.dividendYield }
            // A missing monthly performance counts as 0
            SortingMethodEntity.HIGHEST_PERFORMANCE -> compareByDescending { it.slidingMonthPerformance ?: 0.0 }
        }
}
