/*
 * Contract for keeping the user's theme sorting choice, read as a flow of changes and written
 * without a result.
 */
package com.mivetix.android.framework.themesTrading.list.data.dataSource

import com.mivetix.android.framework.themesTrading.list.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow

interface ThemesTradingSortingDataSource {
    fun getSortingMethod(): Flow<SortingMethodDto>

    fun setSortingMethod(sortingMethod: SortingMethodDto)
}
