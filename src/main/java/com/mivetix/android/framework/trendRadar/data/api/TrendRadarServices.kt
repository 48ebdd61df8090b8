/*
 * Retrofit endpoint returning the trend radar, with the body parsed as a list of TrendRadarDto.
 */
package com.mivetix.android.framework.trendRadar.data.api

import com.mivetix.android.framework.trendRadar.data.model.TrendRadarDto
import retrofit2.Response
import retrofit2.http.GET

interface TrendRadarServices {
    @GET("{root_folder}/{platform}/TrendRadar.action")
    suspend fun getTrendRadar(): Response<List<TrendRadarDto>>
}
