/*
 * Supplies the local price-alert data source to Koin as PriceAlertInMemoryLocalDataSource, with no
 * dependencies and no parameters. Each call constructs a fresh instance, so whether state is
 * shared depends on how this factory is registered.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertInMemoryLocalDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceAlertInMemoryLocalDataSourceFactory :
    Function2<Scope, ParametersHolder, PriceAlertsLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PriceAlertsLocalDataSource {
        return PriceAlertInMemoryLocalDataSource()
    }
}
