/*
 * Returns a newly constructed PriceAlertsFakeDataSource as the PriceAlertsDataSource for Koin. It
 * reads nothing from the scope or its parameters, which makes it usable as one of the qualified
 * price alert data sources.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceAlertsFakeDataSourceFactory : Function2<Scope, ParametersHolder, PriceAlertsDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PriceAlertsDataSource {
        return PriceAlertsFakeDataSource()
    }
}
