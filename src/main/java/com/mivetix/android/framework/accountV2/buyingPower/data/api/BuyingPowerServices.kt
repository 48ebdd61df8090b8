package com.mivetix.android.framework.accountV2.buyingPower.data.api

import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import retrofit2.Response
import retrofit2.http.POST

interface BuyingPowerServices {

    /**
     * The buying power details are part of the account overview.
     */
    @POST("{root_folder}/trade/api/query/fetch?autoRefresh=false&q=accountOverview")
    suspend fun getAccountOverview(): Response<AccountOverviewDataDto>
}
