/*
 * Binds LocalDataSource to a MemoryLocalDataSource constructed with no arguments.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.LocalDataSource
import com.mivetix.onboarding.data.datasource.memory.MemoryLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalDataSourceDefinition : Function2<Scope, ParametersHolder, LocalDataSource> {
    /**
     * The scope and parameters are unused, and each call yields a separate instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): LocalDataSource = MemoryLocalDataSource()
}
