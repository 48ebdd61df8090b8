/*
 * Builds the offer-details use cases from three scope lookups, each of which infers the type it
 * requests from the matching constructor parameter.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offerDetails.domain.OfferDetailsUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferDetailsUseCasesDefinition : (Scope, ParametersHolder) -> OfferDetailsUseCases {
    override fun invoke(scope: Scope, params: ParametersHolder): OfferDetailsUseCases {
        // The arguments are positional, so reordering or retyping the constructor's parameters
        // silently changes what each scope.get() resolves.
        return OfferDetailsUseCases(scope.get(), scope.get(), scope.get())
    }
}
