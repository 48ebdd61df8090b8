/*
 * Supplies a FakeRemoteDataSource as the RemoteDataSource. It needs no dependencies, so the scope
 * and parameters are ignored, and each invocation constructs a new instance.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.datasource.RemoteDataSource
import com.mivetix.cards.data.datasource.remote.FakeRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FakeRemoteDataSourceDefinition : (Scope, ParametersHolder) -> RemoteDataSource {
    override fun invoke(fakeFactory: Scope, parametersHolder: ParametersHolder): RemoteDataSource {
        return FakeRemoteDataSource()
    }
}
