/*
 * Binds IntegrityRemoteDataSourceInterface to FakeIntegrityRemoteDataSource, which takes no
 * dependencies, so nothing is resolved from the scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.fake.FakeIntegrityRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FakeIntegrityRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, IntegrityRemoteDataSourceInterface> {
    /**
     * Each call returns a new instance, and the scope and parameters go unused.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): IntegrityRemoteDataSourceInterface = FakeIntegrityRemoteDataSource()
}
