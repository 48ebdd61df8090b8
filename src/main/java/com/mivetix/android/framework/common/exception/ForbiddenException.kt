package com.mivetix.android.framework.common.exception

/**
 * Denotes that the request is forbidden (HTTP Error code 403)
 *
 * @constructor Creates a Forbidden Exception with a user-friendly description of the error
 */
class ForbiddenException(message: String?) : Exception(message)
