/*
 * Supplies a FullquoteFakeDataSource wherever a FullquoteDataSource is resolved through this
 * definition.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FakeFullquoteDataSourceFactory : Function2<Scope, ParametersHolder, FullquoteDataSource> {
    /**
     * Reads nothing from the scope or the parameters, and every call builds a new instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): FullquoteDataSource =
        FullquoteFakeDataSource()
}
