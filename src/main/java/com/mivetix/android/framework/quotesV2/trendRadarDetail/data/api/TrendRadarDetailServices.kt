package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads of trend radar reports (PDF) at the address the trend radar gives.
 */
interface TrendRadarDetailServices {

    @Streaming
    @GET
    suspend fun getReport(@Url reportUrl: String): Response<ResponseBody>
}
