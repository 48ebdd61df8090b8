/*
 * Builds the offers use cases, resolving the offers repository from the scope by the type of the
 * constructor's offersRepository parameter.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offers.domain.OffersUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersUseCasesDefinition : (Scope, ParametersHolder) -> OffersUseCases {
    override fun invoke(scope: Scope, params: ParametersHolder): OffersUseCases {
        return OffersUseCases(offersRepository = scope.get())
    }
}
