/*
 * Builds LombardLoanDisclaimerViewModel, taking the lombard loan use cases from the Koin scope and
 * ignoring any passed parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanDisclaimerViewModel
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanDisclaimerInputItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LombardLoanDisclaimerViewModelDefinition : Function2<Scope, ParametersHolder, LombardLoanDisclaimerViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LombardLoanDisclaimerViewModel {
        // The disclaimer input is a newly constructed default LombardLoanDisclaimerInputItem on
        // every call, so no caller-supplied input reaches the view model through this definition.
        return LombardLoanDisclaimerViewModel(
            lombardLoanUseCases = scope.get(),
            disclaimerInput = LombardLoanDisclaimerInputItem()
        )
    }
}
