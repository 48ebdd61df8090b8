/*
 * Builds CustomListsUseCases for Koin by combining the custom lists repository interface and
 * ProfileUseCases, both resolved from the scope.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.customLists.domain.CustomListsRepositoryInterface
import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomListsUseCasesFactory : (Scope, ParametersHolder) -> CustomListsUseCases {
    /**
     * The repository is whatever is bound to CustomListsRepositoryInterface, such as the object
     * built by CustomListsRepositoryFactory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CustomListsUseCases = CustomListsUseCases(
        scope.get<CustomListsRepositoryInterface>(),
        scope.get<ProfileUseCases>(),
    )
}
