/*
 * Reads and writes each setting as a string under its own preference key. Sorting keys come from
 * sortingKey, so each list, personal list or page keeps its own method.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getEnumAsFlow
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import com.mivetix.android.framework.common.extensions.toEnumOrNull
import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuotesListTypeDto
import com.mivetix.android.framework.quotesV2.list.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Settings kept in the app's SharedPreferences, enums under their constant name.
 */
class QuotesListSettingsRealDataSource(private val preferences: SharedPreferences) : QuotesListSettingsDataSource {

    /**
     * For example, personal list 7 is read under quotes_list_sorting_PersonalList_7, falling back
     * to NONE.
     */
    override fun getSortingMethod(listType: QuotesListTypeDto): Flow<SortingMethodDto> =
        preferences.getEnumAsFlow(listType.sortingKey(), SortingMethodDto.NONE)

    override fun setSortingMethod(listType: QuotesListTypeDto, sortingMethod: SortingMethodDto) {
        preferences.edit { putString(listType.sortingKey(), sortingMethod.name) }
    }

    override fun getFilterValue(): Flow<String?> = preferences.getStringAsFlow(FILTER_VALUE_KEY, null)

    /** Null removes the filter. */
    override fun setFilterValue(filterValue: String?) {
        preferences.edit {
            if (filterValue == null) remove(FILTER_VALUE_KEY) else putString(FILTER_VALUE_KEY, filterValue)
        }
    }

    /**
     * The stored name is turned back into a MarketDto with toEnumOrNull; a missing value stays
     * null.
     */
    override fun getMarket(): Flow<MarketDto?> =
        preferences.getStringAsFlow(MARKET_KEY, null).map { it?.toEnumOrNull<MarketDto>() }

    override fun setMarket(market: MarketDto) {
        // Only a market can be set here; nothing in this source removes it.
        preferences.edit { putString(MARKET_KEY, market.name) }
    }

    private companion object {
        /**
         * Both keys differ from the sorting prefix, so they cannot collide with a list's sorting
         * key.
         */
        const val FILTER_VALUE_KEY = "quotes_list_filter_value"
        const val MARKET_KEY = "quotes_list_market"
    }
}
