/*
 * Serves the assets contract from local JSON files named by relative path rather than from the
 * network. Positions come from the assets file, unwrapped from AssetsDto to their list. The total
 * value comes from a separate account overview file through
 * AssetsTotalValueDto.fromAccountOverview, so each flow loads its own file.
 */
package com.mivetix.android.framework.accountV2.assets.data.dataSource

import com.mivetix.android.framework.accountV2.assets.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetsDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetsTotalValueDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class AssetsFakeDataSource : AssetsDataSource, FakeDataSource {

    override fun getAssets(): Flow<Result<List<AssetDto>>> =
        loadJsonObjectResult<AssetsDto>(ASSETS_FILE).mapResult { it.assets }

    override fun getAssetsTotalValue(): Flow<Result<AssetsTotalValueDto>> =
        loadJsonObjectResult<AccountOverviewDataDto>(ACCOUNT_OVERVIEW_FILE)
            .mapResult { AssetsTotalValueDto.fromAccountOverview(it.accountOverview) }

    private companion object {
        /**
         * The overview path below is the same file the buying power fake source reads.
         */
        private const val ASSETS_FILE = "account/assets.json"
        private const val ACCOUNT_OVERVIEW_FILE = "account/account_overview.json"
    }
}
