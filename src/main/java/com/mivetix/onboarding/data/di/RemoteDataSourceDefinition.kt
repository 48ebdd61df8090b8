/*
 * Binds RemoteDataSource to RealRemoteDataSource, the real counterpart of
 * FakeRemoteDataSourceDefinition, built from two HTTP service managers, four API services, the
 * exception message provider and the sharedPrefDataSource.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.real.RealRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteDataSourceDefinition : Function2<Scope, ParametersHolder, RemoteDataSource> {
    /**
     * All eight must be resolvable in this scope, and one missing binding makes the whole call
     * fail.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): RemoteDataSource = RealRemoteDataSource(
        daoHttpServiceManager = scope.get(),
        signUpHttpServiceManager = scope.get(),
        daoStandardApi = scope.get(),
        daoSessionApi = scope.get(),
        signUpStandardApi = scope.get(),
        exceptionMessageProvider = scope.get(),
        signUpAuthApi = scope.get(),
        sharedPrefDataSource = scope.get(),
    )
}
