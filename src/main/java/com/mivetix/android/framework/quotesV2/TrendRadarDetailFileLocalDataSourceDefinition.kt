/*
 * Provides a TrendRadarDetailFileLocalDataSource wherever a TrendRadarDetailLocalDataSource is
 * requested, building it from one dependency taken from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailFileLocalDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrendRadarDetailFileLocalDataSourceDefinition :
    (Scope, ParametersHolder) -> TrendRadarDetailLocalDataSource {

    /**
     * get() infers its type from the constructor parameter; the parameters holder is not used.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TrendRadarDetailLocalDataSource = with(scope) { TrendRadarDetailFileLocalDataSource(get()) }
}
