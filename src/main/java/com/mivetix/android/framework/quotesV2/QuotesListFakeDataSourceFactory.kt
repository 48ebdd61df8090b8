/*
 * Provides QuotesListFakeDataSource as a QuotesListDataSource in Koin definition form, reading
 * neither argument.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListDataSource
import com.mivetix.android.framework.quotesV2.list.data.dataSource.QuotesListFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuotesListFakeDataSourceFactory : (Scope, ParametersHolder) -> QuotesListDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuotesListDataSource {
        // The return type matches QuotesListRemoteDataSourceFactory.
        return QuotesListFakeDataSource()
    }
}
