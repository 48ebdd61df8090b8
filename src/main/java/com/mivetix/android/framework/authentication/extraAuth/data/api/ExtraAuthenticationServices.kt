package com.mivetix.android.framework.authentication.extraAuth.data.api

import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionDetailsDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationActionIdDto
import com.mivetix.android.framework.authentication.extraAuth.data.model.ExtraAuthenticationPayloadDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Extra authentication of a protected action (step-up), on the account host.
 *
 * Answers: validate gives 422 for a wrong answer; the ML3 status gives 200 once confirmed on the
 * device, 425 while it waits, 409 when canceled there and 410 when it expired.
 */
internal interface ExtraAuthenticationServices {

    @POST("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/protected-actions/challenge")
    suspend fun getActionDetails(
        @Body action: ExtraAuthenticationActionIdDto
    ): Response<ExtraAuthenticationActionDetailsDto>

    @POST("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/protected-actions/validate")
    suspend fun validate(
        @Body payload: ExtraAuthenticationPayloadDto
    ): Response<Unit>

    @GET("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/protected-actions/{actionId}/ml3/{sessionId}")
    suspend fun getMobileLevel3Status(
        @Path("actionId") actionId: String,
        @Path("sessionId") sessionId: String
    ): Response<Unit>
}
