/*
 * Provides a Retrofit instance for the sign-up REST base URL with an OkHttp client that has only
 * the SIGNUP-tagged standard interceptor, so calls through it get no session interceptor.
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
 * Signup retrofit api
 */
internal object SignUpRetrofit : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Retrofit {

        val environment = scope.get<EnvironmentDataSource>().getEnvironment()

        // A fresh StandardInterceptor is built on each invocation from SharedPrefDataSource. Its
        // SIGNUP tag is what separates it from the DAO clients. A null signUpApiUrl falls back to
        // an empty string.
        return Retrofit.Builder()
            .baseUrl(environment.signUpApiUrl ?: "")
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                scope.get<OkHttpClientFactory>().createOkHttpClient(
                    scope.get(),
                    StandardInterceptor(
                        scope.get<SharedPrefDataSource>(),
                        InterceptorTypeDto.SIGNUP
                    )
                )
            )
            .build()
    }
}
