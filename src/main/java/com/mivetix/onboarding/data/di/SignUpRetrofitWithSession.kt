/*
 * Provides a Retrofit instance for the sign-up base URL with both the SIGNUP-tagged standard
 * interceptor and the session interceptor. The environment and every collaborator are resolved
 * from the Koin scope passed to invoke.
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
internal object SignUpRetrofitWithSession : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Retrofit {

        // This is read each time Koin invokes this definition, so a changed environment only
        // reaches clients built afterwards.
        val environment = scope.get<EnvironmentDataSource>().getEnvironment()

        // Converters apply in the order added, Moshi first and then scalars. The factory receives
        // the standard interceptor before the session interceptor.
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
