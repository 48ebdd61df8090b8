/*
 * Domain repository for the assets screen, combining two sources: the remote data source for the
 * asset list and total value, and the settings source for the chosen sorting method and display
 * value. Reads convert DTOs to entities through toEntity, and writes convert entities back through
 * fromEntity before handing them to the settings source.
 */
package com.mivetix.android.framework.accountV2.assets.data

import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsDataSource
import com.mivetix.android.framework.accountV2.assets.data.dataSource.AssetsSettingsDataSource
import com.mivetix.android.framework.accountV2.assets.data.model.DisplayValueDto
import com.mivetix.android.framework.accountV2.assets.data.model.SortingMethodDto
import com.mivetix.android.framework.accountV2.assets.domain.AssetsRepositoryInterface
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetsTotalValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.DisplayValueEntity
import com.mivetix.android.framework.accountV2.assets.domain.model.SortingMethodEntity
import com.mivetix.android.framework.common.extensions.mapListResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AssetsRepository(
    private val dataSource: AssetsDataSource,
    private val settingsDataSource: AssetsSettingsDataSource,
) : AssetsRepositoryInterface {

    override fun getAssets(): Flow<Result<List<AssetEntity>>> =
        dataSource.getAssets().mapListResult { it.toEntity() }

    override fun getAssetsTotalValue(): Flow<Result<AssetsTotalValueEntity>> =
        dataSource.getAssetsTotalValue().mapResult { it.toEntity() }

    /**
     * Settings flows carry plain values, not Result, so they are mapped directly.
     */
    override fun getSortingMethod(): Flow<SortingMethodEntity> =
        settingsDataSource.getSortingMethod().map { it.toEntity() }

    /**
     * Setters return whatever the settings source returns; the return type is inferred from it.
     */
    override fun setSortingMethod(sortingMethod: SortingMethodEntity) =
        settingsDataSource.setSortingMethod(SortingMethodDto.fromEntity(sortingMethod))

    override fun getDisplayValue(): Flow<DisplayValueEntity> =
        settingsDataSource.getDisplayValue().map { it.toEntity() }

    override fun setDisplayValue(displayValue: DisplayValueEntity) =
        settingsDataSource.setDisplayValue(DisplayValueDto.fromEntity(displayValue))
}
