/*
 * Builds FullquoteRemoteDataSource on top of the QuotesServices bound in the scope. It returns the
 * same FullquoteDataSource type as FakeFullquoteDataSourceFactory, so either can fill that role.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteDataSource
import com.mivetix.android.framework.quotesV2.fullquote.data.dataSource.FullquoteRemoteDataSource
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteFullquoteDataSourceFactory : Function2<Scope, ParametersHolder, FullquoteDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): FullquoteDataSource =
        FullquoteRemoteDataSource(
            scope.get<QuotesServices>()
        )
}
