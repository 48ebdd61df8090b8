/*
 * Wraps the scope's PaidPricesRepositoryInterface in PaidPricesUseCases, sitting between the
 * repository factory and the paid prices view model.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesRepositoryInterface
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidPricesUseCasesFactory : (Scope, ParametersHolder) -> PaidPricesUseCases {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaidPricesUseCases {
        // Only the interface is requested, so any bound implementation is accepted.
        return PaidPricesUseCases(scope.get<PaidPricesRepositoryInterface>())
    }
}
