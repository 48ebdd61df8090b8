/*
 * Builds the TrendRadarDetailRemoteDataSource behind the TrendRadarDetailDataSource interface,
 * resolving both constructor arguments from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrendRadarDetailRemoteDataSourceDefinition :
    (Scope, ParametersHolder) -> TrendRadarDetailDataSource {

    /**
     * Both types are inferred from constructor parameters, so each must be registered or
     * resolution fails here.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TrendRadarDetailDataSource =
        with(scope) { TrendRadarDetailRemoteDataSource(get(), get()) }
}
