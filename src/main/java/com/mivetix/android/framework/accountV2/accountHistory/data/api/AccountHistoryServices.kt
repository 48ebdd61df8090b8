/*
 * Retrofit endpoint that fetches account history in binary format as a raw, undecoded response
 * body.
 */
package com.mivetix.android.framework.accountV2.accountHistory.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface AccountHistoryServices {

    @GET("{root_folder}/trade/PortfolioHisto.action?v=2&format=binary")
    suspend fun getAccountHistory(): Response<ResponseBody>
}
