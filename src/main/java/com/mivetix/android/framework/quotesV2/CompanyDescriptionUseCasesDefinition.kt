/*
 * Wraps one scope-resolved dependency in a new CompanyDescriptionUseCases.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.companyDescription.domain.CompanyDescriptionUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompanyDescriptionUseCasesDefinition : (Scope, ParametersHolder) -> CompanyDescriptionUseCases {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        with(scope) {
            // The argument type comes from the constructor, so it must already be registered in
            // the same Koin graph.
            CompanyDescriptionUseCases(
                get()
            )
        }
}
