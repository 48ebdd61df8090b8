package com.mivetix.payments.domain.exception

/**
 * A non-2xx HTTP answer: code is the HTTP status, message the error body or a fixed text.
 */
class WebserviceException(
    val code: Int,
    message: String?,
    cause: Throwable? = null,
) : Exception(message, cause)
