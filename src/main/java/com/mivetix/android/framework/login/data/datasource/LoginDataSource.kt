/*
 * Declares the login operations that take username, password and mid: a login that emits an OTP
 * response or null, a client-role lookup, and device unlinking, each returning a Flow.
 */
package com.mivetix.android.framework.login.data.datasource

import com.mivetix.android.framework.login.data.model.ClientRoleDto
import com.mivetix.android.framework.login.data.model.OtpResponseDto
import kotlinx.coroutines.flow.Flow

internal interface LoginDataSource {
    /**
     * sessionId, l3Token and otp default to null, so a first attempt can pass only credentials,
     * while biometricsEnabled has no default and must always be given.
     */
    fun login(username: String, password: String, mid: String, sessionId: String? = null,
              l3Token: String? = null, /* The OTP password provided by the user */
              otp: String? = null, biometricsEnabled: Boolean): Flow<OtpResponseDto?>
    fun getClientRole(username: String, password: String, mid: String): Flow<ClientRoleDto?>
    fun unlinkDevice(username: String, password: String, mid: String, m2h: String): Flow<Unit>
}
