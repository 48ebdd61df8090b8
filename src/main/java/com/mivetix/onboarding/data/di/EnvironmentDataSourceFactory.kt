package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.datasource.memory.MemoryEnvironmentDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create [MemoryEnvironmentDataSource]
 * Basically an simple function to create an instance of [MemoryEnvironmentDataSource]
 */
internal object EnvironmentDataSourceFactory : Function2<Scope, ParametersHolder, EnvironmentDataSource> {
    override fun invoke(definitionScope: Scope, params: ParametersHolder): EnvironmentDataSource {
        // Every invoke builds a new MemoryEnvironmentDataSource; neither definitionScope nor
        // params is read, so each call starts from an empty instance.
        return MemoryEnvironmentDataSource()
    }
}
