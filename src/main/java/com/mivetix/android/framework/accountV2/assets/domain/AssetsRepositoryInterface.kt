/*
 * Domain-side contract for portfolio positions, their total value and the two display settings.
 * Position data can fail, so it arrives in Result. The settings flows and the non-suspending
 * setters carry no error channel.
 */
package com.mivetix.android.framework.accountV2.assets.domain

import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetsTotalValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.SortingMethodEntity
import kotlinx.coroutines.flow.Flow

interface AssetsRepositoryInterface {

    fun getAssets(): Flow<Result<List<AssetEntity>>>

    fun getAssetsTotalValue(): Flow<Result<AssetsTotalValueEntity>>

    fun getSortingMethod(): Flow<SortingMethodEntity>

    fun setSortingMethod(sortingMethod: SortingMethodEntity)

    fun getDisplayValue(): Flow<DisplayValueEntity>

    fun setDisplayValue(displayValue: DisplayValueEntity)
}
