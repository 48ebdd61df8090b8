/*
 * Persists the two lending choices as enum names in SharedPreferences and reads them back as flows
 * from getStringAsFlow. A stored string is matched to an entry by exact name, so renaming an entry
 * makes saved choices fall back to the default.
 */
package com.mivetix.android.framework.accountV2.lending.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.accountV2.lending.data.model.DisplayLendingValueDto
import com.mivetix.android.framework.accountV2.lending.data.model.SortingLendingDto
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stores the choices by name in the app preferences; an unknown or missing name gives the default:
 * highest revenue first.
 */
internal class LendingSettingsRealDataSource(
    private val preferences: SharedPreferences
) : LendingSettingsDataSource {

    /**
     * A missing key gives null, which matches no entry; e.g. null or any name that matches no
     * entry gives DESCENDING.
     */
    override fun getSortingMethod(): Flow<SortingLendingDto> =
        preferences.getStringAsFlow(SORTING_METHOD_KEY, null).map { name ->
            SortingLendingDto.entries.firstOrNull { it.name == name } ?: SortingLendingDto.DESCENDING
        }

    /**
     * core-ktx edit applies by default, writing to disk in the background.
     */
    override fun setSortingMethod(sortingMethod: SortingLendingDto) = preferences.edit {
        putString(SORTING_METHOD_KEY, sortingMethod.name)
    }

    /**
     * Same lookup as the sort order, with REVENUE as the fallback.
     */
    override fun getDisplayValue(): Flow<DisplayLendingValueDto> =
        preferences.getStringAsFlow(DISPLAY_VALUE_KEY, null).map { name ->
            DisplayLendingValueDto.entries.firstOrNull { it.name == name } ?: DisplayLendingValueDto.REVENUE
        }

    override fun setDisplayValue(displayValue: DisplayLendingValueDto) = preferences.edit {
        putString(DISPLAY_VALUE_KEY, displayValue.name)
    }

    private companion object {
        /**
         * These key strings are what is saved on the device; changing them loses saved choices.
         */
        private const val SORTING_METHOD_KEY = "account_lending_sorting_method"
        private const val DISPLAY_VALUE_KEY = "account_lending_display_value"
    }
}
