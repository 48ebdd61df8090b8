/*
 * Binds FileSystemDataSource to AndroidFileSystemDataSource, built from a scope-resolved context
 * and an ExceptionMessageProvider, the type that ExceptionMessageProviderDefinition builds.
 */
package com.mivetix.onboarding.data.di

import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.datasource.android.AndroidFileSystemDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileSystemDataSourceDefinition : Function2<Scope, ParametersHolder, FileSystemDataSource> {
    /**
     * The parameters are ignored, and both arguments resolve by type.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): FileSystemDataSource =
        AndroidFileSystemDataSource(context = scope.get(), exceptionMessageProvider = scope.get())
}
