package com.mivetix.android.framework.appId.data.api

import com.mivetix.android.framework.appId.data.model.AppConfigDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Launch configuration for a device that already has an id; the signature proves the app version.
 */
interface AppIdPublicServices {
    @FormUrlEncoded
    @POST("mobile/{platform}/MStats.action")
    suspend fun getConfig(@Field("sig") signature: String): Response<AppConfigDto>
}
