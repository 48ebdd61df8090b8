package com.mivetix.android.framework.accountV2.lending.data.dataSource

import com.mivetix.android.framework.accountV2.lending.data.model.DisplayLendingValueDto
import com.mivetix.android.framework.accountV2.lending.data.model.SortingLendingDto
import kotlinx.coroutines.flow.Flow

/**
 * The order and the value shown for the loans, as the user last chose them.
 */
internal interface LendingSettingsDataSource {

    fun getSortingMethod(): Flow<SortingLendingDto>

    fun setSortingMethod(sortingMethod: SortingLendingDto)

    fun getDisplayValue(): Flow<DisplayLendingValueDto>

    fun setDisplayValue(displayValue: DisplayLendingValueDto)
}
