/*
 * Adds the device language and a hard-coded payment module version as headers to every request,
 * and changes nothing else.
 */
package com.mivetix.payments.data.net

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class StandardInterceptor : Interceptor {

    companion object {
        const val HEADER_LANGUAGE = "Accept-Language"
        private const val HEADER_PAYMENT_MODULE_VERSION = "Payment-Module-Version"
    }

    /**
     * addHeader appends rather than replaces, so a request that already has these headers sends
     * both values.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request().newBuilder()
            .addHeader(HEADER_LANGUAGE, Locale.getDefault().language)
            .addHeader(HEADER_PAYMENT_MODULE_VERSION, getModuleVersion())
            .build()
            .let {
                chain.proceed(it)
            }
    }

    private fun getModuleVersion(): String = "3.0.3"
}
