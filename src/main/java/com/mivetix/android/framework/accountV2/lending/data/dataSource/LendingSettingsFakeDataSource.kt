/*
 * Holds the sort order and the displayed value in two StateFlows that start at DESCENDING and
 * REVENUE, the same defaults the real source falls back to.
 */
package com.mivetix.android.framework.accountV2.lending.data.dataSource

import com.mivetix.android.framework.accountV2.lending.data.model.DisplayLendingValueDto
import com.mivetix.android.framework.accountV2.lending.data.model.SortingLendingDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the choices in memory for the life of this instance.
 */
internal class LendingSettingsFakeDataSource : LendingSettingsDataSource {

    private val sortingMethod = MutableStateFlow(SortingLendingDto.DESCENDING)

    private val displayValue = MutableStateFlow(DisplayLendingValueDto.REVENUE)

    /**
     * The StateFlow itself is returned, so a collector gets the current value at once and then
     * each change; setting an equal value emits nothing.
     */
    override fun getSortingMethod(): Flow<SortingLendingDto> = sortingMethod

    override fun setSortingMethod(sortingMethod: SortingLendingDto) {
        this.sortingMethod.value = sortingMethod
    }

    override fun getDisplayValue(): Flow<DisplayLendingValueDto> = displayValue

    override fun setDisplayValue(displayValue: DisplayLendingValueDto) {
        this.displayValue.value = displayValue
    }
}
