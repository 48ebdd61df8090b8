package com.mivetix.android.framework.accountV2.assets.data.dataSource

import com.mivetix.android.framework.accountV2.assets.data.model.DisplayValueDto
import com.mivetix.android.framework.accountV2.assets.data.model.SortingMethodDto
import kotlinx.coroutines.flow.Flow

/**
 * The sorting and the value shown per asset, as the user last chose them.
 */
interface AssetsSettingsDataSource {

    fun getSortingMethod(): Flow<SortingMethodDto>

    fun setSortingMethod(sortingMethod: SortingMethodDto)

    fun getDisplayValue(): Flow<DisplayValueDto>

    fun setDisplayValue(displayValue: DisplayValueDto)
}
