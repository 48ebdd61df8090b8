/*
 * Builds LombardLoanViewModel by combining a caller-supplied loan with the lombard loan use cases
 * resolved from the Koin scope.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanViewModel
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanViewModelDefinition : Function2<Scope, ParametersHolder, LombardLoanViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LombardLoanViewModel {
        return LombardLoanViewModel(
            lombardLoan = params.elementAt(0, LombardLoanItem::class),
            lombardLoanUseCases = scope.get()
        )
    }
}
