/*
 * Persists the asset settings in SharedPreferences. Each getter turns the string stored under its
 * key into a flow and maps it back to an enum constant by name. Each setter writes the constant's
 * name under the same key.
 */
package com.mivetix.android.framework.accountV2.assets.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.accountV2.assets.data.model.DisplayValueDto
import com.mivetix.android.framework.accountV2.assets.data.model.SortingMethodDto
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stores the choices by name in the app preferences; an unknown or missing name gives the default.
 */
class AssetsSettingsRealDataSource(
    private val preferences: SharedPreferences
) : AssetsSettingsDataSource {

    /**
     * Matching is by enum name, so renaming a SortingMethodDto constant makes previously saved
     * choices fall back to NONE.
     */
    override fun getSortingMethod(): Flow<SortingMethodDto> =
        preferences.getStringAsFlow(SORTING_METHOD_KEY, null).map { name ->
            SortingMethodDto.entries.firstOrNull { it.name == name } ?: SortingMethodDto.NONE
        }

    /**
     * The androidx edit block defaults to apply(), so the write to disk happens asynchronously.
     */
    override fun setSortingMethod(sortingMethod: SortingMethodDto) = preferences.edit {
        putString(SORTING_METHOD_KEY, sortingMethod.name)
    }

    override fun getDisplayValue(): Flow<DisplayValueDto> =
        preferences.getStringAsFlow(DISPLAY_VALUE_KEY, null).map { name ->
            DisplayValueDto.entries.firstOrNull { it.name == name } ?: DisplayValueDto.TOTAL_VALUE
        }

    override fun setDisplayValue(displayValue: DisplayValueDto) = preferences.edit {
        putString(DISPLAY_VALUE_KEY, displayValue.name)
    }

    private companion object {
        /**
         * These keys must stay stable, or stored choices revert to the defaults.
         */
        private const val SORTING_METHOD_KEY = "account_assets_sorting_method"
        private const val DISPLAY_VALUE_KEY = "account_assets_display_value"
    }
}
