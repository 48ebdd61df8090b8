/*
 * Retrofit calls for the assets screen: both POST to the same fetch endpoint and pick the query
 * with the q parameter, assets or accountOverview, with autoRefresh off.
 */
package com.mivetix.android.framework.accountV2.assets.data.api

import com.mivetix.android.framework.accountV2.assets.data.model.AccountOverviewDataDto
import com.mivetix.android.framework.accountV2.assets.data.model.AssetsDto
import retrofit2.Response
import retrofit2.http.POST

interface AssetsServices {

    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=assets")
    suspend fun getAssets(): Response<AssetsDto>

    /**
     * The total value of the securities is part of the account overview.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=accountOverview")
    suspend fun getAccountOverview(): Response<AccountOverviewDataDto>
}
