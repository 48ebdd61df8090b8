package com.mivetix.android.framework.chartsV2.chart.data.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Chart series. Each record of the binary body is int time, four float bits (open, high, low,
 * close) and int volume; callers parse the bytes themselves. Boxed parameters may be null to be
 * left out.
 */
interface ChartsServices {

    @Headers("Content-Type: application/octet-stream; charset=iso-8859-1")
    @GET("{root_folder}/MultipleIntradayServlet?format=binary&fields=openHighLowCloseVolume")
    fun getIntradayData(
        @Query("keys") key: String?,
        @Query("days") days: Int?,
        @Query("detailDuration") detailDurationInMinutes: Int?,
        @Query("detailTime") detailTime: Int?,
        @Query("freq") frequency: Int?,
        @Query("px") price: Int?,
    ): Call<ResponseBody>

    @GET("{root_folder}/HistoFromServlet?format=binary&fields=openHighLowCloseVolume")
    fun getHistoData(
        @Query("key") key: String?,
        @Query("lastDate") lastDate: Long?,
        @Query("lastClose") lastClose: Float?,
        @Query("lastVolumeMultiplier") lastVolumeMultiplier: Int?,
        @Query("fvalue") fvalue: Int?,
        @Query("ftype") ftype: String?,
        @Query("pvalue") pvalue: Int?,
        @Query("ptype") ptype: String?,
    ): Call<ResponseBody>

    /** Intraday series of the last [numberOfDays] days; the "key_<stockKey>" header carries the chart info. */
    @Headers("Content-Type: application/octet-stream; charset=iso-8859-1")
    @GET("{root_folder}/MultipleIntradayServlet?format=binary&fields=openHighLowCloseVolume")
    suspend fun getIntraday(
        @Query("keys") stockKey: String,
        @Query("days") numberOfDays: Int,
    ): Response<ResponseBody>

    /** History series; the "open_period" and "volumeMultiplier" headers come with it. */
    @GET("{root_folder}/HistoFromServlet?format=binary&fields=openHighLowCloseVolume")
    suspend fun getHisto(
        @Query("key") stockKey: String,
        @Query("ptype") periodType: String,
        @Query("pvalue") periodValue: Int,
        @Query("ftype") frequencyType: String,
        @Query("fvalue") frequencyValue: Int,
    ): Response<ResponseBody>
}
