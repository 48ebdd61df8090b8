package com.mivetix.cards.presentation

import okhttp3.Interceptor

/**
 * Given by the host app: the interceptor that adds its login to every cards request.
 */
fun interface CardLoginHandler {
    fun getInterceptor(): Interceptor
}
