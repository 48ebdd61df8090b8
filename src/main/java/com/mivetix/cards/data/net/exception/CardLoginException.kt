package com.mivetix.cards.data.net.exception

/**
 * Login errors the cards backend reports; the host app decides how to react.
 */
sealed class CardLoginException(message: String? = null) : Exception(message) {
    data object UnauthorizedException : CardLoginException()
    class ForbiddenException(override val message: String?) : CardLoginException(message)
    class LogoutException(override val message: String?) : CardLoginException(message)
    class RegenerateM2Exception(val m2Hash: String) : CardLoginException()
    data object ChangePasswordException : CardLoginException()
    data object ServiceUnavailableException : CardLoginException()
}
