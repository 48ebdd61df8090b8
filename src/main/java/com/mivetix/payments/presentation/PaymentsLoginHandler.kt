package com.mivetix.payments.presentation

import okhttp3.Interceptor

/**
 * Supplied by the host app: the interceptor that adds its session to every payments request.
 */
interface PaymentsLoginHandler {
    fun getInterceptor(): Interceptor
}
