/*
 * Serves the assets contract from the account services API. Each method passes a suspending
 * service call to apiCallResult together with a mapper that reduces the response DTO. The asset
 * list is taken out of its wrapper, and the total value is built from the account overview. This
 * mirrors the fake source, so either can stand behind AssetsDataSource; the mappers ignore their
 * second argument.
 */
package com.mivetix.android.framework.accountV2.assets.data.dataSource

import com.mivetix.android.framework.accountV2.assets.data.api.AssetsServices
import com.mivetix.android.framework.accountV2.assets.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetsDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetsTotalValueDto
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class AssetsRemoteDataSource(
    private val assetsServices: AssetsServices
) : AssetsDataSource, RemoteDataSource {

    override fun getAssets(): Flow<Result<List<AssetDto>>> =
        apiCallResult(
            call = { assetsServices.getAssets() },
            mapper = { dto: AssetsDto, _ -> dto.assets },
        )

    override fun getAssetsTotalValue(): Flow<Result<AssetsTotalValueDto>> =
        apiCallResult(
            call = { assetsServices.getAccountOverview() },
            mapper = { dto: AccountOverviewDataDto, _ -> AssetsTotalValueDto.fromAccountOverview(dto.accountOverview) },
        )
}
