/*
 * Creates CreateListUseCases around a single dependency looked up in the Koin scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.createList.domain.CreateListUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateListUseCasesDefinition : (Scope, ParametersHolder) -> CreateListUseCases {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        with(scope) {
            // Its type is inferred from the constructor, so a matching definition must exist in
            // the graph.
            CreateListUseCases(
                get()
            )
        }
}
