package com.mivetix.android.framework.accountV2.overview.data.api

import com.mivetix.android.framework.accountV2.overview.data.model.AccountOverviewDataDto
import retrofit2.Response
import retrofit2.http.POST

interface AccountOverviewServices {

    /**
     * One query returns the overview together with the sections it shows beside it.
     */
    @POST(
        "{root_folder}/trade/api/query/fetch?autoRefresh=false&q=accountOverview&q=activeTradingPackages" +
            "&q=cryptoCurrencyTotalValue&q=lombardLoan&q=recommendationNumber"
    )
    suspend fun getAccountOverview(): Response<AccountOverviewDataDto>
}
