/*
 * Persists the sorting choice in SharedPreferences under one key. It exposes the choice as a flow
 * through getStringAsFlow and maps the stored names back to SortingMethodDto.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.themesTrading.list.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stores the choice by name in the app preferences; an unknown or missing name gives SELECTION.
 */
class ThemesTradingSortingRealDataSource(
    private val preferences: SharedPreferences,
) : ThemesTradingSortingDataSource {

    /**
     * With a null default, a missing key reaches the lookup as null. Null matches no constant
     * name, so it yields SELECTION.
     */
    override fun getSortingMethod(): Flow<SortingMethodDto> =
        preferences.getStringAsFlow(SORTING_METHOD_KEY, null).map { name ->
            SortingMethodDto.entries.firstOrNull { it.name == name } ?: SortingMethodDto.SELECTION
        }

    /**
     * The androidx edit extension applies asynchronously by default, so this returns before the
     * write reaches disk.
     */
    override fun setSortingMethod(sortingMethod: SortingMethodDto) = preferences.edit {
        putString(SORTING_METHOD_KEY, sortingMethod.name)
    }

    private companion object {
        /**
         * Changing this key leaves the old entry unread, so the choice reads as SELECTION again.
         */
        const val SORTING_METHOD_KEY = "themes_trading_sorting_method"
    }
}
