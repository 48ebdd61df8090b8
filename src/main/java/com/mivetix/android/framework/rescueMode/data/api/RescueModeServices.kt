package com.mivetix.android.framework.rescueMode.data.api

import com.mivetix.android.framework.rescueMode.data.model.RescueModeDto
import retrofit2.Response
import retrofit2.http.GET

/**
 * Built on the rescue host, which stays up when the rest of the backend is down.
 */
interface RescueModeServices {
    @GET("rescue_mode.json")
    suspend fun getRescueMode(): Response<RescueModeDto>
}
