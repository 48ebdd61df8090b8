/*
 * Builds the Apollo GraphQL client for the DAO endpoint as a Koin definition. invoke reads the
 * current environment for the server URL. It then hands OkHttpClientFactory a standard interceptor
 * tagged DAO plus the session interceptor resolved from the scope, so the client carries both.
 */
package com.mivetix.onboarding.data.di

import com.apollographql.apollo.ApolloClient
import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.InterceptorTypeDto
import com.mivetix.onboarding.data.net.OkHttpClientFactory
import com.mivetix.onboarding.data.net.SessionInterceptor
import com.mivetix.onboarding.data.net.StandardInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DAO GraphQL client with session interceptor
 */
internal object DaoApolloClient : (Scope, ParametersHolder) -> ApolloClient {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ApolloClient {

        // This is read on every call of this definition, so the URL follows whichever environment
        // the data source reports at that moment.
        val environment = scope.get<EnvironmentDataSource>().getEnvironment()

        return ApolloClient.builder()
            .serverUrl(environment.graphQlDaoUrl ?: "")
            .okHttpClient(scope.get<OkHttpClientFactory>().createOkHttpClient(
                scope.get(),
                StandardInterceptor(
                    scope.get<SharedPrefDataSource>(),
                    InterceptorTypeDto.DAO
                ),
                scope.get<SessionInterceptor>())
            )
            .build()
    }
}
