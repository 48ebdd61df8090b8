/*
 * Builds a CompanyDescriptionViewModel from a caller-supplied String and one dependency resolved
 * from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.companyDescription.presentation.CompanyDescriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionViewModelDefinition : (Scope, ParametersHolder) -> CompanyDescriptionViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        with(scope) {
            // Index 0 of the call parameters must hold a String, so callers must pass it when
            // requesting the view model or resolution fails.
            CompanyDescriptionViewModel(
                parameters.elementAt<String>(0, String::class),
                get()
            )
        }
}
