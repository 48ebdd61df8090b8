/*
 * Builds the OkHttp client for payments requests, with fixed timeouts and interceptors that run in
 * the order they are added.
 */
package com.mivetix.payments.data.net

import com.mivetix.payments.presentation.PaymentsLoginHandler
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class OkHttpClientFactory(private val enableDebugTools: Boolean) {

    /**
     * The host's interceptor (session and device headers) runs after the standard headers are
     * added.
     */
    open fun createOkHttpClient(
        standardInterceptor: StandardInterceptor,
        loginHandler: PaymentsLoginHandler,
    ): OkHttpClient {
        // The connect timeout stays at OkHttp's default; only the read and write timeouts are set
        // to 60 seconds.
        val builder = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(standardInterceptor)
            .addInterceptor(loginHandler.getInterceptor())

        // Added last, so the BODY-level log shows the headers from both earlier interceptors, plus
        // full request and response bodies.
        if (enableDebugTools) {
            builder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        return builder.build()
    }

    private companion object {
        const val DEFAULT_TIMEOUT_IN_SECONDS = 60L
    }
}
