/*
 * Builds the trend radar detail repository from a TrendRadarDetailDataSource and a
 * TrendRadarDetailLocalDataSource, and returns it as the domain interface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.TrendRadarDetailRepository
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailLocalDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrendRadarDetailRepositoryFactory : Function2<Scope, ParametersHolder, TrendRadarDetailRepositoryInterface> {
    /**
     * Arguments are passed by position, not by name: the qualified TrendRadarDetailDataSource
     * comes first, then the unqualified local source. As in FullquoteRepositoryFactory, only the
     * first is looked up with environmentQualifier.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TrendRadarDetailRepositoryInterface =
        TrendRadarDetailRepository(
            scope.get<TrendRadarDetailDataSource>(environmentQualifier),
            scope.get<TrendRadarDetailLocalDataSource>()
        )
}
