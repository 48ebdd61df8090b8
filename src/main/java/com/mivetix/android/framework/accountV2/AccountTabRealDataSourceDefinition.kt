/*
 * Builds the real account-tab data source for Koin by resolving its one constructor dependency
 * from the scope at the moment the definition is invoked.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabDataSource
import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabRealDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountTabRealDataSourceDefinition : (Scope, ParametersHolder) -> AccountTabDataSource {
    /**
     * The type requested by scope.get() is inferred from the constructor parameter, so resolution
     * fails if no binding of that type exists.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = AccountTabRealDataSource(scope.get())
}
