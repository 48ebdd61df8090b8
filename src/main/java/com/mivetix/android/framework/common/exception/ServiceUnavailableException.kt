package com.mivetix.android.framework.common.exception

/**
 * Denotes that the data needed by the backend is unavailable (HTTP Error code 503).
 *
 * @constructor Creates a Service Unavailable Exception
 *
 * @param message A user-friendly description of the error (optional)
 */
class ServiceUnavailableException(message: String? = null) : Exception(message)
