/*
 * Assembles NewsAlertsUseCases for Koin from two scope-resolved dependencies: the news alerts
 * repository interface and the quotes list repository. Neither is qualified, so default bindings
 * are used. Injection parameters are ignored, and a missing binding makes resolution fail.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.domain.NewsAlertsRepositoryInterface
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsAlertsUseCasesFactory :
    Function2<Scope, ParametersHolder, NewsAlertsUseCases> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsAlertsUseCases {
        return NewsAlertsUseCases(
            scope.get<NewsAlertsRepositoryInterface>(), scope.get<QuotesListRepositoryInterface>()
        )
    }
}
