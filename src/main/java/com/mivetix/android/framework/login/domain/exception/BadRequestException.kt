package com.mivetix.android.framework.login.domain.exception

/**
 * The server refused the request (400); message is the server's text, if any.
 */
class BadRequestException(message: String?) : Exception(message)
