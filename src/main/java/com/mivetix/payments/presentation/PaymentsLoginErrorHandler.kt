package com.mivetix.payments.presentation

/**
 * Supplied by the host app: receives the login errors of payments requests (see
 * com.mivetix.payments.data.net.PaymentsLoginException).
 */
fun interface PaymentsLoginErrorHandler {
    fun onLoginError(exception: Exception)
}
