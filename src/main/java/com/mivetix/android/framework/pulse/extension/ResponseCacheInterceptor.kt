/*
 * Network interceptor that overwrites each response's Cache-Control with a public max-age, so
 * OkHttp's disk cache may keep it.
 */
package com.mivetix.android.framework.pulse.extension

import okhttp3.Interceptor
import okhttp3.Response

internal class ResponseCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=604800") // 7 days
                .build()
    }
}
