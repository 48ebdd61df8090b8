/*
 * Provides a Retrofit instance for the DAO REST base URL as a Koin definition. Unlike
 * DaoRetrofitWithSession, its OkHttp client gets only the DAO-tagged standard interceptor and no
 * session interceptor.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.InterceptorTypeDto
import com.mivetix.onboarding.data.net.OkHttpClientFactory
import com.mivetix.onboarding.data.net.StandardInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * DAO retrofit api
 */
internal object DaoRetrofit : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Retrofit {

        val environment = scope.get<EnvironmentDataSource>().getEnvironment()

        // A null daoApiUrl falls back to an empty string instead of stopping here. Retrofit
        // consults converter factories in the order they are added, so Moshi is tried before the
        // scalars converter.
        return Retrofit.Builder()
            .baseUrl(environment.daoApiUrl ?: "")
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                scope.get<OkHttpClientFactory>().createOkHttpClient(
                    scope.get(),
                    StandardInterceptor(
                        scope.get<SharedPrefDataSource>(),
                        InterceptorTypeDto.DAO
                    )
                )
            )
            .build()
    }
}
