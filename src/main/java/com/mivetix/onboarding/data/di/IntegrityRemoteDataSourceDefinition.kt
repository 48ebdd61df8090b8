/*
 * Binds IntegrityRemoteDataSourceInterface to RealIntegrityRemoteDataSource, the real counterpart
 * of FakeIntegrityRemoteDataSourceDefinition, wiring in a context, signupIntegrityApi and
 * signUpHttpServiceManager.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.real.RealIntegrityRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IntegrityRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, IntegrityRemoteDataSourceInterface> {
    /**
     * The caller's parameters are not read, so the dependencies come only from the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): IntegrityRemoteDataSourceInterface = RealIntegrityRemoteDataSource(
        context = scope.get(),
        signupIntegrityApi = scope.get(),
        signUpHttpServiceManager = scope.get(),
    )
}
