/*
 * Builds the lombard-loan use cases, resolving the repository from the scope by the type of the
 * constructor's repository parameter.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.domain.LombardLoanUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanUseCasesDefinition : (Scope, ParametersHolder) -> LombardLoanUseCases {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        LombardLoanUseCases(repository = scope.get())
}
