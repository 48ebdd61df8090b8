/*
 * Builds the offer-details view model from a caller-supplied offer id and the offer-details use
 * cases resolved from the scope.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offerDetails.presentation.OfferDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferDetailsViewModelDefinition : (Scope, ParametersHolder) -> OfferDetailsViewModel {
    /**
     * The id is read as a Long from the first injection parameter, so lookups that omit it or pass
     * another type fail.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        OfferDetailsViewModel(id = params.component1<Long>(), offerDetailsUseCases = scope.get())
}
