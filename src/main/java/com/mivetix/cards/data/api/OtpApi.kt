/*
 * Generates and verifies one-time passwords on a single otp path, told apart by POST and PATCH.
 */
package com.mivetix.cards.data.api

import com.mivetix.cards.data.common.Constants.HEADER_OTP
import com.mivetix.cards.data.common.Constants.HEADER_SESSION_ID
import com.mivetix.cards.data.datasource.remote.model.otp.OtpInfoDto
import com.mivetix.cards.data.datasource.remote.model.otp.OtpVerificationResultDto

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface OtpApi {
    @POST("otp")
    suspend fun generateOtp(): Response<OtpInfoDto>

    /**
     * Both values travel as headers with no body; the session header name matches CardApi's.
     */
    @PATCH("otp")
    suspend fun verifyOtp(
        @Header(HEADER_OTP) otp: String,
        @Header(HEADER_SESSION_ID) sessionId: String,
    ): Response<OtpVerificationResultDto>

}
