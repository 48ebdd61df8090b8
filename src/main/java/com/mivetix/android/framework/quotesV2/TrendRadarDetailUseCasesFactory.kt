/*
 * Wraps the trend radar detail repository in TrendRadarDetailUseCases.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailRepositoryInterface
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrendRadarDetailUseCasesFactory: Function2<Scope, ParametersHolder, TrendRadarDetailUseCases> {
    /**
     * The repository is fetched as TrendRadarDetailRepositoryInterface, the type that
     * TrendRadarDetailRepositoryFactory returns. Koin's get throws if no binding for it exists.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TrendRadarDetailUseCases =
        TrendRadarDetailUseCases(
            trendRadarDetailRepositoryInterface = scope.get<TrendRadarDetailRepositoryInterface>()
        )
}
