package com.mivetix.android.framework.common.exception

/**
 * Denotes the absence of network connectivity.
 *
 * @constructor Create an Exception made of a unique cause
 *
 * @param cause Root cause of the error (network error)
 */
class NoNetworkException(cause: Throwable) : Exception(cause)
