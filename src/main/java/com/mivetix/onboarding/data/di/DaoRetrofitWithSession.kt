/*
 * Provides a Retrofit instance for the DAO REST base URL whose OkHttp client carries both the
 * DAO-tagged standard interceptor and the session interceptor resolved from Koin. Koin calls
 * invoke when the definition is resolved, and every collaborator, including the environment, comes
 * from the scope it passes in.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.InterceptorTypeDto
import com.mivetix.onboarding.data.net.OkHttpClientFactory
import com.mivetix.onboarding.data.net.SessionInterceptor
import com.mivetix.onboarding.data.net.StandardInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * DAO retrofit api with session interceptor
 */
internal object DaoRetrofitWithSession : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Retrofit {

        val environment = scope.get<EnvironmentDataSource>().getEnvironment()

        // Named arguments tie each dependency to its parameter. The bare scope.get() for context
        // lets Koin infer the requested type from that parameter. Retrofit checks converter
        // factories in order, so Moshi is tried before scalars.
        return Retrofit.Builder()
            .baseUrl(environment.daoApiUrl ?: "")
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                scope.get<OkHttpClientFactory>().createOkHttpClient(
                    context = scope.get(),
                    standardInterceptor = StandardInterceptor(
                        scope.get<SharedPrefDataSource>(),
                        InterceptorTypeDto.DAO
                    ),
                    sessionInterceptor = scope.get<SessionInterceptor>()
                )
            )
            .build()
    }
}
