/*
 * Binds RemoteDataSource to FakeRemoteDataSource, pulling a context, Moshi, the exception message
 * provider and the sharedPrefDataSource from the scope by type.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.fake.FakeRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FakeRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, RemoteDataSource> {
    /**
     * All four dependencies must be resolvable in this scope, or Koin throws here.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): RemoteDataSource = FakeRemoteDataSource(
        context = scope.get(),
        moshi = scope.get(),
        exceptionMessageProvider = scope.get(),
        sharedPrefDataSource = scope.get(),
    )
}
