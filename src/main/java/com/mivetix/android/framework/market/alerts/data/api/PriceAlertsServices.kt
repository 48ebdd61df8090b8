/*
 * Retrofit declarations for the price alert resource: listing, creating, a full update, a
 * status-only update and deletion. Each is a suspend function returning the raw Response, which
 * PriceAlertsRemoteDataSource wraps into a flow.
 */
package com.mivetix.android.framework.market.alerts.data.api

import com.mivetix.android.framework.market.alerts.data.model.CreatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import com.mivetix.android.framework.market.alerts.data.model.UpdatePriceAlertParametersDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Price alerts of the logged-in user on the info host (built with Services.info).
 */
interface PriceAlertsServices {

    @GET("{root_folder}/api/v1/alerts/price")
    suspend fun getPriceAlerts(): Response<List<PriceAlertDto>>

    @POST("{root_folder}/api/v1/alerts/price")
    suspend fun createPriceAlert(@Body parameters: CreatePriceAlertParametersDto): Response<Unit>

    /**
     * The path id and the body are passed separately; PriceAlertsRemoteDataSource takes both from
     * the same parameters object.
     */
    @PUT("{root_folder}/api/v1/alerts/price/{alertId}")
    suspend fun updatePriceAlert(
        @Path("alertId") alertId: Long,
        @Body parameters: UpdatePriceAlertParametersDto
    ): Response<Unit>

    /**
     * The new status travels as a query parameter on the status sub-path, and no body is sent.
     */
    @PUT("{root_folder}/api/v1/alerts/price/{alertId}/status")
    suspend fun updatePriceAlertStatus(
        @Path("alertId") alertId: Long,
        @Query("status") status: PriceAlertDto.Status
    ): Response<Unit>

    /**
     * Only the id in the path identifies the alert to delete.
     */
    @DELETE("{root_folder}/api/v1/alerts/price/{alertId}")
    suspend fun deletePriceAlert(@Path("alertId") alertId: Long): Response<Unit>
}
