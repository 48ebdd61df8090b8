package com.mivetix.android.framework.twint.data.api

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Approves, for the logged-in client, the TWINT request that opened the app.
 */
interface TwintServices {
    @POST("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/twint/authorizations/{requestId}")
    suspend fun authorize(@Path("requestId") requestId: String): Response<Unit>
}
