package com.mivetix.cards.presentation.exception

/**
 * Login errors of the cards backend, as handed to the host app's CardsLoginErrorHandler.
 */
sealed class CardLoginException(message: String? = null) : Exception(message) {
    data object UnauthorizedException : CardLoginException()
    class ForbiddenException(override val message: String?) : CardLoginException(message)
    class LogoutException(override val message: String?) : CardLoginException(message)
    class RegenerateM2Exception(val m2Hash: String) : CardLoginException()
    data object ChangePasswordException : CardLoginException()
    data object ServiceUnavailableException : CardLoginException()
}
