/*
 * Holds the asset settings in state flows; each setter writes the flow its getter returns, so
 * collectors see a change at once.
 */
package com.mivetix.android.framework.accountV2.assets.data.dataSource

import com.mivetix.android.framework.accountV2.assets.data.model.DisplayValueDto
import com.mivetix.android.framework.accountV2.assets.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the choices in memory for the life of this instance.
 */
class AssetsSettingsFakeDataSource : AssetsSettingsDataSource {

    /**
     * Starts at NONE and TOTAL_VALUE, the same defaults the preferences-backed source falls back
     * to; setting a value equal to the current one emits nothing, since StateFlow drops equal
     * values.
     */
    private val sortingMethod = MutableStateFlow(SortingMethodDto.NONE)

    private val displayValue = MutableStateFlow(DisplayValueDto.TOTAL_VALUE)

    override fun getSortingMethod(): Flow<SortingMethodDto> = sortingMethod

    override fun setSortingMethod(sortingMethod: SortingMethodDto) {
        this.sortingMethod.value = sortingMethod
    }

    override fun getDisplayValue(): Flow<DisplayValueDto> = displayValue

    override fun setDisplayValue(displayValue: DisplayValueDto) {
        this.displayValue.value = displayValue
    }
}
