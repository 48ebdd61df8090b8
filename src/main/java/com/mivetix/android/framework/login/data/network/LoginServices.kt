package com.mivetix.android.framework.login.data.network

import com.mivetix.android.framework.login.data.model.ClientRoleDto
import com.mivetix.android.framework.login.data.model.LoginInfoDto
import com.mivetix.android.framework.login.data.model.OtpResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Bank login endpoints, built by Services.login ({root_folder} is the login path). The
 * credentials go in the Authorization header, the device id in x-device-id and the current M2
 * hash, when there is one, in x-sq-m2h.
 */
interface LoginServices {

    @POST("{root_folder}/api/sq-bank-authentication-mobile-service-v1/login")
    suspend fun loginEBanking(
        @Header("Authorization") authorization: String,
        @Header("x-sq-m2h") m2Hash: String?,
        @Header("x-device-id") mid: String,
        @Body loginInfo: LoginInfoDto
    ): Response<OtpResponseDto?>

    @GET("{root_folder}/api/sq-bank-authentication-mobile-service-v1/accountOverview")
    suspend fun getClientInfo(
        @Header("Authorization") authorization: String?,
        @Header("x-sq-m2h") m2Hash: String?,
        @Header("x-device-id") mid: String
    ): Response<ClientRoleDto?>

    @DELETE("{root_folder}/api/sq-bank-authentication-mobile-service-v1/device")
    suspend fun unlinkDevice(
        @Header("Authorization") authorization: String,
        @Header("x-sq-m2h") m2Hash: String,
        @Header("x-device-id") mid: String
    ): Response<Unit>
}
