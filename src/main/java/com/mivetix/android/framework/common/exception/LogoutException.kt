package com.mivetix.android.framework.common.exception

/**
 * Denotes that the user has been logged out due to authentication errors
 */
class LogoutException(message: String?) : Exception(message)
