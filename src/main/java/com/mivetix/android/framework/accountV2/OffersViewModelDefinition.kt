/*
 * Builds the offers view model from the offers use cases resolved from the scope; unlike the
 * offer-details view model, it reads no injection parameters.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offers.presentation.OffersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersViewModelDefinition : (Scope, ParametersHolder) -> OffersViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = OffersViewModel(offerUseCases = scope.get())
}
