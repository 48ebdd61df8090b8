/*
 * Creates the custom lists view model for Koin, combining a list type supplied by the caller with
 * use cases taken from the scope.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.ui.CustomListsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomListsViewModelFactory : (Scope, ParametersHolder) -> CustomListsViewModel {
    /**
     * The caller must pass a CustomListTypeEntity as the first parameter when requesting the view
     * model, because elementAt reads index 0 as that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CustomListsViewModel = CustomListsViewModel(
        parametersHolder.elementAt<CustomListTypeEntity>(0, CustomListTypeEntity::class),
        scope.get<CustomListsUseCases>(),
    )
}
