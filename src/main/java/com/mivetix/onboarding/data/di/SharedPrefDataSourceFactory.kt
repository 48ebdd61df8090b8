/*
 * Supplies Koin with an AndroidSharedPrefDataSource as the SharedPrefDataSource, taking both its
 * dependencies from the resolving scope.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.datasource.android.AndroidSharedPrefDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPrefDataSourceFactory : Function2<Scope, ParametersHolder, SharedPrefDataSource> {
    override fun invoke(definitionScope: Scope, params: ParametersHolder): SharedPrefDataSource {
        // Each get() resolves by its inferred parameter type, and a missing definition fails at
        // resolution.
        return AndroidSharedPrefDataSource(definitionScope.get(), definitionScope.get())
    }
}
