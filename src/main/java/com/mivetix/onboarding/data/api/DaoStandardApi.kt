package com.mivetix.onboarding.data.api

import com.mivetix.onboarding.data.dto.ConfigurationDto
import com.mivetix.onboarding.data.dto.OtpPayloadDto
import com.mivetix.onboarding.data.dto.OtpVerificationResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * REST calls of the onboarding gateway that need no session.
 */
interface DaoStandardApi {

    @POST("otp")
    suspend fun generateOtp(@Body payload: OtpPayloadDto): Response<Unit>

    @FormUrlEncoded
    @POST("otp/verification")
    suspend fun verifyOtp(
        @Field("sessionId") otpSessionId: String,
        @Field("otp") otp: String,
    ): Response<OtpVerificationResponseDto>

    /**
     * Plain request to the GraphQL endpoint; made after a 403 so the gateway renews the session.
     */
    @GET("queries")
    suspend fun emptyQueries(): Response<Unit>

    @GET("configurations/{key}")
    suspend fun configurations(@Path("key") key: String): Response<ConfigurationDto>
}
