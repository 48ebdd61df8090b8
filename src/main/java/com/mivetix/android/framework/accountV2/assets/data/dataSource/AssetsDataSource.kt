/*
 * Contract for flows of the portfolio's positions and of their total value, each wrapped in
 * Result, which both fake and remote sources implement.
 */
package com.mivetix.android.framework.accountV2.assets.data.dataSource

import com.mivetix.android.framework.accountV2.assets.data.model.AssetDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetsTotalValueDto
import kotlinx.coroutines.flow.Flow

interface AssetsDataSource {

    fun getAssets(): Flow<Result<List<AssetDto>>>

    fun getAssetsTotalValue(): Flow<Result<AssetsTotalValueDto>>
}
