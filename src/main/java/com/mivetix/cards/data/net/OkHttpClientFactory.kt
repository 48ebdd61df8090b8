/*
 * Builds the client with 30-second connect and read timeouts. Application interceptors run in the
 * order they are added: a request passes the standard headers, then the 409 check, then the host
 * login interceptor, then Chucker. Responses travel back in reverse order.
 */
package com.mivetix.cards.data.net

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent

/**
 * Builds the HTTP client of the cards Retrofit: the library's interceptors, then the host's login
 * interceptor. isInspectorEnabled adds Chucker to inspect the traffic.
 */
class OkHttpClientFactory(private val isInspectorEnabled: Boolean) : KoinComponent {

    fun createOkHttpClient(
        context: Context,
        standardInterceptor: StandardInterceptor,
        appUpdateRequiredInterceptor: AppUpdateRequiredInterceptor,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(standardInterceptor)
            .addInterceptor(appUpdateRequiredInterceptor)
        // Koin lookup is optional: without a registered CardLoginHandler, the client is built with
        // no login interceptor.
        getKoin().getOrNull<CardLoginHandler>()?.let { builder.addInterceptor(it.interceptor) }
        if (isInspectorEnabled) {
            // Because Chucker is added last, it records each request with every header the earlier
            // interceptors set.
            builder.addInterceptor(ChuckerInterceptor.Builder(context).build())
        }
        return builder.build()
    }

    private companion object {
        const val TIMEOUT_SECONDS = 30L
    }
}
