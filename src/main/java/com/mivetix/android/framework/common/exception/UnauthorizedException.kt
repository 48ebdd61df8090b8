package com.mivetix.android.framework.common.exception

/**
 * Denotes that the authorization is not valid anymore (HTTP Error code 401).
 */
class UnauthorizedException : Exception()
