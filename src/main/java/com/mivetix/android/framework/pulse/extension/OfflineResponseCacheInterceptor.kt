/*
 * Forces a Cache-Control header onto each outgoing request, letting cached responses up to 2592000
 * seconds (30 days) stale be served.
 */
package com.mivetix.android.framework.pulse.extension

import okhttp3.Interceptor
import okhttp3.Response

internal class OfflineResponseCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
                .newBuilder()
                .header("Cache-Control", "public max-stale=2592000")
                .build()
        return chain.proceed(request)
    }
}
