package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.quotesV2.list.data.model.MarketDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuotesListTypeDto
import com.mivetix.android.framework.quotesV2.list.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow

/**
 * Display settings of the quotes lists: the sorting of each list, the currency filter and the
 * market of the shares lists. Getters emit again on change.
 */
interface QuotesListSettingsDataSource {

    /** NONE while no sorting was chosen for the list. */
    fun getSortingMethod(listType: QuotesListTypeDto): Flow<SortingMethodDto>
    fun setSortingMethod(listType: QuotesListTypeDto, sortingMethod: SortingMethodDto)

    fun getFilterValue(): Flow<String?>
    fun setFilterValue(filterValue: String?)

    /** Null while no market was chosen. */
    fun getMarket(): Flow<MarketDto?>
    fun setMarket(market: MarketDto)
}
