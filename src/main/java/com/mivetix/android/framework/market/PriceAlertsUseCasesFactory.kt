/*
 * Assembles PriceAlertsUseCases for Koin from the price alerts repository interface and the quotes
 * list repository, both resolved unqualified from the calling scope. It mirrors the news alerts
 * wiring, and injection parameters are never read.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.PriceAlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceAlertsUseCasesFactory : Function2<Scope, ParametersHolder, PriceAlertsUseCases> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PriceAlertsUseCases {
        return PriceAlertsUseCases(
            scope.get<PriceAlertsRepositoryInterface>(),
            scope.get<QuotesListRepositoryInterface>()
        )
    }
}
