/*
 * Retrofit API for device registration: a suspending PUT sends the details as the request body and
 * returns the raw response with no body content.
 */
package com.mivetix.android.framework.deviceRegistration.data.api

import com.mivetix.android.framework.deviceRegistration.data.model.DeviceDetailsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

internal interface DeviceRegistrationServices {
    @PUT("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/device/details")
    suspend fun updateDeviceDetails(@Body details: DeviceDetailsDto): Response<Unit>
}
