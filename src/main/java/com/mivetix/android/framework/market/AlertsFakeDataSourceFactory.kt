/*
 * Supplies Koin with a definition that builds an AlertsFakeDataSource as the AlertsDataSource,
 * without reading the scope or the parameters.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlertsFakeDataSourceFactory : (Scope, ParametersHolder) -> AlertsDataSource {
    /**
     * Each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AlertsDataSource = AlertsFakeDataSource()
}
