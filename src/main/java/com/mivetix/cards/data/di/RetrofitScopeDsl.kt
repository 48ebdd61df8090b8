/*
 * Declares, for the scope it is applied to, a scoped Retrofit under the standard qualifier. Its
 * base URL comes from ConfigDto's environment, and its client carries the standard and
 * app-update-required interceptors.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.ConfigDto
import com.squareup.moshi.Moshi
import com.mivetix.cards.data.net.AppUpdateRequiredInterceptor
import com.mivetix.cards.data.net.OkHttpClientFactory
import com.mivetix.cards.data.net.StandardInterceptor
import android.content.Context
import org.koin.dsl.ScopeDSL
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal val RetrofitScopeDsl = fun ScopeDSL.() {
    // Because the Retrofit is scoped, one instance is built per scope instance and reused by every
    // lookup until that scope closes.
    scoped(qualifier = standard) {
        // The scalars converter is registered first, so it handles String and primitive bodies
        // before Moshi does. A null restApiUrl becomes an empty string, which Retrofit's baseUrl
        // rejects with an exception.
        Retrofit.Builder()
            .baseUrl(ConfigDto.environment.restApiUrl.orEmpty())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(get<Moshi>(cardMoshi)))
            .client(get<OkHttpClientFactory>().createOkHttpClient(get<Context>(), get<StandardInterceptor>(), get<AppUpdateRequiredInterceptor>()))
            .build()
    }
}
