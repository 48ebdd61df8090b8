package com.mivetix.android.framework.common.exception

/**
 * Denotes an Exception related to an Http request failure
 *
 * @constructor Creates an exception related to an Http request failure
 *
 * @param statusCode Status code corresponding to the error (based on Http spec)
 * @param message A user-friendly description of the error
 * @param cause The root cause of the exception (optional)
 */
class NetworkException(
    val statusCode: Int,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
