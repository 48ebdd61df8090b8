package com.mivetix.android.framework.market.alerts.data.api

import com.mivetix.android.framework.market.alerts.data.model.AlertServiceDto
import com.mivetix.android.framework.market.alerts.data.model.BankAlertStatusDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Push subscription of the bank alerts (orders, payment cards) on the account host (built with
 * Services.account); the flag in the query selects the action, as in the older trade Alert.action.
 */
interface BankAlertsServices {

    @GET("{root_folder}/trade/Alert.action?status")
    suspend fun getAlertStatus(@Query("service") alertService: AlertServiceDto): Response<BankAlertStatusDto>

    @GET("{root_folder}/trade/Alert.action?subscribe")
    suspend fun subscribeToAlert(
        @Query("service") alertService: AlertServiceDto,
        @Query("sig") signature: String
    ): Response<Unit>

    @GET("{root_folder}/trade/Alert.action?unsubscribe")
    suspend fun unsubscribeFromAlert(
        @Query("service") alertService: AlertServiceDto,
        @Query("sig") signature: String
    ): Response<Unit>
}
