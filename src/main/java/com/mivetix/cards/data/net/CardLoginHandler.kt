package com.mivetix.cards.data.net

import okhttp3.Interceptor

/**
 * Login interceptor of the host app, added to every cards request.
 */
interface CardLoginHandler {
    val interceptor: Interceptor
}
