package com.mivetix.android.framework.accountV2.lending.data.api

import com.mivetix.android.framework.accountV2.lending.data.model.LendingOverviewDataDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Securities lending service of the bank.
 */
internal interface LendingServices {

    @GET("{root_folder}/overview")
    suspend fun getLendingOverview(): Response<LendingOverviewDataDto>

    /**
     * Joins securities lending; the answer has no body.
     */
    @POST("{root_folder}/opt-in")
    suspend fun optIn(): Response<Unit>
}
