package com.mivetix.android.framework.appId.data.api

import com.mivetix.android.framework.appId.data.model.AppConfigDto
import retrofit2.Response
import retrofit2.http.GET

/**
 * Launch configuration on first run: hands out the device id (mid) and session id (sid).
 */
interface AppIdSecureServices {
    @GET("mobile/{platform}/GetId.action")
    suspend fun getConfig(): Response<AppConfigDto>
}
