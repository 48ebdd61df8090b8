/*
 * Provides a Retrofit instance for the sign-up base URL whose OkHttp client carries the
 * SIGNUP-tagged standard interceptor and the session interceptor. Its body matches
 * SignUpRetrofitWithSession, so both produce the same client setup from the same scope.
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
 * Signup retrofit api with session interceptor
 */
internal object SignUpIntegrityRetrofit : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Retrofit {

        val environment = scope.get<EnvironmentDataSource>().getEnvironment()

        // Only context is named, and the next two arguments are positional after it. Kotlin
        // accepts that only while context stays in its declared first position, so reordering the
        // factory's parameters would break this call.
        return Retrofit.Builder()
            .baseUrl(environment.signUpApiUrl ?: "")
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                scope.get<OkHttpClientFactory>().createOkHttpClient(
                    context = scope.get(),
                    StandardInterceptor(
                        scope.get<SharedPrefDataSource>(), InterceptorTypeDto.SIGNUP
                    ),
                    scope.get<SessionInterceptor>()
                )
            )
            .build()
    }
}
