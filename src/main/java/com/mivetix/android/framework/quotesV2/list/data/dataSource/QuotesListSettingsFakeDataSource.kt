/*
 * Holds each setting in a MutableStateFlow in the companion. Getters hand out or map these flows,
 * so a setter reaches every collector. Sorting lives in one map keyed by sortingKey.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuotesListTypeDto
import com.mivetix.android.framework.quotesV2.list.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Settings kept in memory for the app's process, shared by every instance.
 */
class QuotesListSettingsFakeDataSource : QuotesListSettingsDataSource, FakeDataSource {

    /**
     * A list with no entry reads as NONE, the same default as the preferences source.
     */
    override fun getSortingMethod(listType: QuotesListTypeDto): Flow<SortingMethodDto> =
        sortingMethods.map { it[listType.sortingKey()] ?: SortingMethodDto.NONE }

    override fun setSortingMethod(listType: QuotesListTypeDto, sortingMethod: SortingMethodDto) {
        // Builds a new map rather than mutating the old one, so the state flow sees a new value;
        // the same key overwrites, so setting a list twice keeps the later method.
        sortingMethods.value = sortingMethods.value + (listType.sortingKey() to sortingMethod)
    }

    override fun getFilterValue(): Flow<String?> = filterValue

    override fun setFilterValue(filterValue: String?) {
        // Companion is named because the parameter shadows the field.
        Companion.filterValue.value = filterValue
    }

    override fun getMarket(): Flow<MarketDto?> = market

    override fun setMarket(market: MarketDto) {
        Companion.market.value = market
    }

    private companion object {
        val sortingMethods = MutableStateFlow<Map<String, SortingMethodDto>>(emptyMap())
        val filterValue = MutableStateFlow<String?>(null)
        val market = MutableStateFlow<MarketDto?>(null)
    }
}
