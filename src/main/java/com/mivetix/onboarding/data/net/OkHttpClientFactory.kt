/*
 * Builds OkHttpClient instances with 60-second read and write timeouts, optional debug
 * interceptors, and optional standard and session interceptors. Whether debug tools are used is
 * fixed for each factory by enableDebugTools. The class is open, so createOkHttpClient can be
 * overridden.
 */
package com.mivetix.onboarding.data.net

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class OkHttpClientFactory(private val enableDebugTools: Boolean) {

    companion object {
        private const val DEFAULT_TIMEOUT_IN_SECONDS = 60L
    }

    open fun createOkHttpClient(
            context: Context? = null,
            standardInterceptor: StandardInterceptor? = null,
            sessionInterceptor: SessionInterceptor? = null) : OkHttpClient {

        val builder = OkHttpClient.Builder()

        // OkHttp runs application interceptors in the order they are added, so the debug
        // interceptor sees each request before the standard and session interceptors change it.
        if (enableDebugTools) {
            enableDebugTools(builder, context)
        }

        updateTimeout(builder)

        standardInterceptor?.let { builder.addInterceptor(it) }
        sessionInterceptor?.let { builder.addInterceptor(it) }

        return builder.build()
    }

    private fun enableDebugTools(builder: OkHttpClient.Builder, context: Context?) {
        // With a Context, Chucker records traffic and keeps it for one day. Without one, full
        // request and response bodies are logged instead.
        context?.let {
            builder.addInterceptor(
                ChuckerInterceptor.Builder(it)
                    .collector(ChuckerCollector(it, retentionPeriod = RetentionManager.Period.ONE_DAY))
                    .build()
            )
        } ?: run {
            builder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
    }

    /**
     * The connect timeout is not set here, so it stays at the OkHttp default.
     */
    private fun updateTimeout(builder: OkHttpClient.Builder, timeoutReadInSeconds : Long = DEFAULT_TIMEOUT_IN_SECONDS, timeoutWriteInSeconds : Long = DEFAULT_TIMEOUT_IN_SECONDS) {
        builder.readTimeout(timeoutReadInSeconds, TimeUnit.SECONDS)
        builder.writeTimeout(timeoutWriteInSeconds, TimeUnit.SECONDS)
    }
}
