package com.mivetix.android.framework.market.alerts.data.api

import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.AlertsStatusDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Push token and push subscription of the info alerts (news, price) on the info host (built with
 * Services.info).
 */
interface InfoAlertsServices {

    /** Registers this device's push token; the signature comes from the host app's callbacks. */
    @GET("{root_folder}/{platform}/Token.action")
    suspend fun registerToken(@Query("token") token: String, @Query("sig") signature: String): Response<Unit>

    @GET("{root_folder}/{platform}/PushStatus.action")
    suspend fun getAlertsStatus(): Response<List<AlertsStatusDto>>

    @GET("{root_folder}/{platform}/Push.action?subscribe")
    suspend fun subscribeToAlert(
        @Query("services") serviceName: AlertServiceDto,
        @Query("sig") signature: String
    ): Response<Unit>

    @GET("{root_folder}/{platform}/Push.action?unsubscribe")
    suspend fun unsubscribeFromAlert(
        @Query("services") serviceName: AlertServiceDto,
        @Query("sig") signature: String
    ): Response<Unit>
}
