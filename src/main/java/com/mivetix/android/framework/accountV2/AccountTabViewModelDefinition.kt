/*
 * Builds AccountTabViewModel from an unqualified AccountTabUseCase lookup, so that use case must
 * be registered in the same Koin graph; the passed parameters are unused.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.root.presentation.AccountTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountTabViewModelDefinition : Function2<Scope, ParametersHolder, AccountTabViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountTabViewModel {
        return AccountTabViewModel(
            accountTabUseCase = scope.get()
        )
    }
}
