/*
 * Creates a TrendRadarDetailViewModel for one code passed by the caller, with its use cases taken
 * from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailUseCases
import com.mivetix.android.framework.quotesV2.trendRadarDetail.presentation.TrendRadarDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrendRadarDetailViewModelFactory : Function2<Scope, ParametersHolder, TrendRadarDetailViewModel> {
    /**
     * The code must be the first parameter and is read as a String. If the caller passes no
     * parameters, elementAt throws.
     */
    override fun invoke(scope: Scope, paramHolder: ParametersHolder): TrendRadarDetailViewModel =
        TrendRadarDetailViewModel(
            code = paramHolder.elementAt(0, String::class),
            trendRadarDetailUseCases = scope.get<TrendRadarDetailUseCases>()
        )
}
