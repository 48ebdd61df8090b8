/*
 * Domain contract for themes in a language and the persisted sorting choice, so that use cases
 * depend on it and not on the data layer.
 */
package com.mivetix.android.framework.themesTrading.list.domain

import com.mivetix.android.framework.themesTrading.list.domain.model.SortingMethodEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import kotlinx.coroutines.flow.Flow

interface ThemesTradingRepositoryInterface {
    fun getThemesTrading(lang: String): Flow<Result<List<ThemeTradingEntity>>>

    fun getSortingMethod(): Flow<SortingMethodEntity>

    fun setSortingMethod(sortingMethod: SortingMethodEntity)
}
