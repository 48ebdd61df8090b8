/*
 * Builds a QuotesListRemoteDataSource on the scope's QuotesServices and returns it as
 * QuotesListDataSource, shaped as a Koin definition function.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListRemoteDataSource
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuotesListRemoteDataSourceFactory : (Scope, ParametersHolder) -> QuotesListDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListDataSource {
        // Resolution fails unless QuotesServices is bound in this scope.
        return QuotesListRemoteDataSource(scope.get<QuotesServices>())
    }
}
