/*
 * Creates a CreateListViewModel from one dependency resolved out of the Koin scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.createList.presentation.CreateListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateListViewModelDefinition : (Scope, ParametersHolder) -> CreateListViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        with(scope) {
            // The parameters holder is not read, so requesters need pass nothing.
            CreateListViewModel(
                get()
            )
        }
}
