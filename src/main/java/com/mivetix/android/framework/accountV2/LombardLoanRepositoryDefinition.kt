/*
 * Builds the lombard-loan repository behind its domain interface, so callers see only
 * LombardLoanRepositoryInterface.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.data.LombardLoanRepository
import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanRepositoryInterface
import com.mivetix.android.framework.common.extensions.environmentQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanRepositoryDefinition : (Scope, ParametersHolder) -> LombardLoanRepositoryInterface {
    /**
     * The data source is looked up under environmentQualifier, so whether the fake or the remote
     * LombardLoanDataSource is injected depends on which qualifier each binding is registered
     * with.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        LombardLoanRepository(dataSource = scope.get(environmentQualifier))
}
