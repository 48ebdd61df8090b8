/*
 * Builds a TrendRadarDetailFakeDataSource on each call behind the TrendRadarDetailDataSource
 * interface, which the real remote source also implements.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrendRadarDetailFakeDataSourceDefinition : (Scope, ParametersHolder) -> TrendRadarDetailDataSource {

    /**
     * No dependencies are resolved, so this definition works even when nothing else is registered.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TrendRadarDetailDataSource = TrendRadarDetailFakeDataSource()
}
