package com.mivetix.payments.domain.exception

/**
 * The backend no longer supports this module version (HTTP 409).
 */
object UpdateAppException : Exception("App update required")
