/*
 * Builds the remote lombard-loan data source, taking the LombardLoanServices API that
 * LombardLoanServicesDefinition provides from the scope, so that binding must be registered before
 * this one is invoked.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanDataSource
import com.mivetix.android.framework.accountV2.lombardLoan.data.dataSource.LombardLoanRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanRemoteDataSourceDefinition : (Scope, ParametersHolder) -> LombardLoanDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        LombardLoanRemoteDataSource(lombardLoanServices = scope.get())
}
