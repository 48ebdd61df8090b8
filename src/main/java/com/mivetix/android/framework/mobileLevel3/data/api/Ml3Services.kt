/*
 * Declares the Retrofit suspend endpoints for mobile level 3: enabling it, fetching a challenge,
 * confirming or dismissing a session, and listing the devices that have it active. Each call
 * returns a Retrofit Response, so a non-2xx status reaches the caller as a value to inspect rather
 * than as a thrown exception.
 */
package com.mivetix.android.framework.mobileLevel3.data.api

import com.mivetix.android.framework.mobileLevel3.data.model.EnableMobileL3Dto
import com.mivetix.android.framework.mobileLevel3.data.model.Ml3ChallengeDto
import com.mivetix.android.framework.mobileLevel3.data.model.Ml3DismissDto
import com.mivetix.android.framework.mobileLevel3.data.model.MobileLevel3DevicesDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface Ml3Services {
    /**
     * A null protectedActionId leaves the x-validated-action-id header out of the request, because
     * Retrofit skips header values that are null.
     */
    @PUT("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/l3")
    suspend fun activateMobileLevel3(
        @Header("x-validated-action-id") protectedActionId: String? = null,
        @Body payload: EnableMobileL3Dto
    ): Response<Unit>

    /**
     * The session id, nonce hash and authentication are sent as form fields, not as a JSON body.
     */
    @FormUrlEncoded
    @POST("{root_folder}/pub/SmartL3Public.action?authenticate")
    suspend fun confirm(
        @Field("smartL3SessionId") mobileL3SessionId: String,
        @Field("nonceHash") nonceHash: String,
        @Field("authentication") authentication: String
    ): Response<Unit>

    @POST("{root_folder}/trade/SmartL3.action?challenge")
    suspend fun getChallenge(): Response<Ml3ChallengeDto>

    /**
     * The session id fills the path segment, while the dismiss details are serialized as the
     * request body.
     */
    @POST("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/l3/dismiss/{mobileL3SessionId}")
    suspend fun reject(
        @Path("mobileL3SessionId") mobileL3SessionId: String,
        @Body params: Ml3DismissDto
    ): Response<Unit>

    @GET("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/devices?activeMobileL3Only=true")
    suspend fun getEnrolledDevices(): Response<MobileLevel3DevicesDto>
}
