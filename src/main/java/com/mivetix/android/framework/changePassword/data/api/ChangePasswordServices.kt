package com.mivetix.android.framework.changePassword.data.api

import com.mivetix.android.framework.changePassword.data.model.ChangePasswordDto
import com.mivetix.android.framework.changePassword.data.model.ChangePasswordResultDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

/**
 * Forced password change. The user is not logged in yet, so each call carries the credentials in
 * its Authorization header.
 */
interface ChangePasswordServices {

    /**
     * The rules a new password must follow, as text in the result's message.
     */
    @GET("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/password/requirements")
    suspend fun getPasswordRequirements(
        @Header("Authorization") authorization: String
    ): Response<ChangePasswordResultDto>

    @PUT("sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1/password")
    suspend fun changePassword(
        @Header("Authorization") authorization: String,
        @Body body: ChangePasswordDto
    ): Response<ChangePasswordResultDto>
}
