package com.mivetix.payments.domain.exception

/**
 * Any failure that is neither an HTTP error nor a network error.
 */
class DataRuntimeException(
    message: String?,
    cause: Throwable?,
) : RuntimeException(message, cause)
