package com.mivetix.android.framework.login.domain.model

import com.mivetix.android.framework.model.M2Challenge

/**
 * Represent the result of a login attempt
 */
sealed interface LoginResponseEntity {
    /**
     * All operations since login happened as expected.
     */
    data class Success(val otpResponse: OtpResponseEntity?) : LoginResponseEntity

    /**
     * The throwable is kept as the payload, so callers decide how to report it.
     */
    data class UnhandledException(val exception: Throwable) : LoginResponseEntity

    data class ClientRole(val clientRole: ClientRoleEntity?) : LoginResponseEntity

    /**
     * A login action is required from the user before we can finish the login process.
     */
    sealed interface ActionRequired : LoginResponseEntity {
        data class L3Challenge(val m2Challenge: M2Challenge, val isOTPRequired: Boolean) : ActionRequired

        /**
         * The message may be null here, unlike DownloadL3, whose message is always present.
         */
        data class LogoutRequested(val message: String?) : ActionRequired

        data class DownloadL3(val message: String) : ActionRequired

        object AccountOpening : ActionRequired
    }

    sealed interface LoginError : LoginResponseEntity {
        /**
         * Unauthorized and Forbidden may arrive without a message; among these errors only
         * BadRequest always carries one.
         */
        data class Unauthorized(val errorMessage: String?) : LoginError

        data class Forbidden(val errorMessage: String?) : LoginError

        data class BadRequest(val errorMessage: String) : LoginError

        /**
         * The login was rejected because of an invalid mid.
         */
        object InvalidMid : LoginError
    }
}
