/*
 * Declares the Retrofit GET call for the KycL2Dto, wrapped in a Response that keeps the HTTP
 * status and body.
 */
package com.mivetix.android.framework.kycL2.data.api

import com.mivetix.android.framework.kycL2.data.model.KycL2Dto
import retrofit2.Response
import retrofit2.http.GET

interface Kycl2Services {
    @GET("sq-client-profile-mobile-service-soa/api/sq-client-profile-mobile-service-v1/info")
    suspend fun checkKycl2(): Response<KycL2Dto>
}
