/*
 * Retrofit declarations for the lombard loan endpoints. Each is a suspending GET that returns the
 * raw Response, so a non-success HTTP status comes back as a value instead of being thrown.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.api

import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanDisclaimerDto
import com.mivetix.android.framework.accountV2.lombardLoan.data.model.LombardLoanModifyDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LombardLoanServices {

    /**
     * newLimit and currency are appended as query parameters, and Retrofit URL-encodes the
     * currency text.
     */
    @GET("{root_folder}/trade/LombardLoan.action")
    suspend fun modifyLombardLoad(
        @Query("newLimit") newLimit: Int,
        @Query("currency") currency: String
    ): Response<LombardLoanModifyDto>

    /**
     * Query parts written into the URL are sent on every call.
     */
    @GET("{root_folder}/trade/LombardLoan.action?contract&disclaimerApi=2")
    suspend fun getLombardLoanDisclaimer(): Response<LombardLoanDisclaimerDto>

    /**
     * The accepted disclaimer and the user's answers travel as query parameters.
     */
    @GET("{root_folder}/trade/LombardLoan.action?request")
    suspend fun requestLombardLoan(@QueryMap signUrlParams: Map<String, String>): Response<Unit>
}
