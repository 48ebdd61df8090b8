/*
 * Keeps the sorting choice in memory, starting at SELECTION. A MutableStateFlow holds it, so a
 * reader gets the current value at once and then each later change.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.themesTrading.list.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the choice in memory for the life of this instance.
 */
class ThemesTradingSortingFakeDataSource : ThemesTradingSortingDataSource {

    private val sortingMethod = MutableStateFlow(SortingMethodDto.SELECTION)

    override fun getSortingMethod(): Flow<SortingMethodDto> = sortingMethod

    override fun setSortingMethod(sortingMethod: SortingMethodDto) {
        // StateFlow ignores a value equal to the current one, so setting the same method twice
        // emits only once.
        this.sortingMethod.value = sortingMethod
    }
}
