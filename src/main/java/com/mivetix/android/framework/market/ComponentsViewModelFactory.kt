/*
 * Supplies ComponentsViewModel to Koin, resolving its only dependency, ComponentsUseCases, from
 * the calling scope. The ParametersHolder is never read, so the view model needs no injection
 * parameters from its caller.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.components.domain.ComponentsUseCases
import com.mivetix.android.framework.market.components.ui.ComponentsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComponentsViewModelFactory :
    Function2<Scope, ParametersHolder, ComponentsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ComponentsViewModel {
        return ComponentsViewModel(scope.get<ComponentsUseCases>())
    }
}
