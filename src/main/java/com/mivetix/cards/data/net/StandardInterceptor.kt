package com.mivetix.cards.data.net

import com.mivetix.cards.data.common.Constants
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every cards request carries: JSON accept, the device language and the
 * library version.
 */
class StandardInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", Locale.getDefault().language)
            .header(HEADER_MODULE_VERSION, Constants.moduleVersion)
            .build()
        return chain.proceed(request)
    }

    private companion object {
        const val HEADER_MODULE_VERSION = "X-Module-Version"
    }
}
