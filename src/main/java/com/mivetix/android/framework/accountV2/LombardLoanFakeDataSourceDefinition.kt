/*
 * Supplies Koin with a lombard-loan data source that needs no dependencies: each invocation
 * returns a new LombardLoanFakeDataSource and ignores both the scope and the parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanDataSource
import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanFakeDataSourceDefinition : (Scope, ParametersHolder) -> LombardLoanDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = LombardLoanFakeDataSource()
}
