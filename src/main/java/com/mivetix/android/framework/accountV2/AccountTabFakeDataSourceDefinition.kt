/*
 * Supplies Koin with an account-tab data source that needs no dependencies: each invocation
 * returns a new AccountTabFakeDataSource and ignores both the scope and the parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabDataSource
import com.mivetix.android.framework.accountV2.root.data.dataSource.AccountTabFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountTabFakeDataSourceDefinition : (Scope, ParametersHolder) -> AccountTabDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = AccountTabFakeDataSource()
}
