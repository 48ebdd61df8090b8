package com.mivetix.payments.data.net

/**
 * Login problems reported by the payments backend; the host app decides how to recover.
 */
sealed class PaymentsLoginException(message: String? = null) : Exception(message) {
    /** HTTP 403, with the backend's message when it sent one. */
    class ForbiddenException(message: String?) : PaymentsLoginException(message)

    /** HTTP 440: the session ended. */
    class LogoutException(message: String?) : PaymentsLoginException(message)

    /** HTTP 442: the device hash must be regenerated with this nonce. */
    class RegenerateM2Exception(val newM2Nonce: String) : PaymentsLoginException()

    /** HTTP 401. */
    object UnauthorizedException : PaymentsLoginException()

    /** HTTP 451: the password must be changed. */
    object ChangePasswordException : PaymentsLoginException()
}
