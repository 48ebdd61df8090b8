/*
 * Builds the remote AlertsDataSource for Koin from two alerts service interfaces resolved out of
 * the calling scope.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.api.BankAlertsServices
import com.mivetix.android.framework.market.alerts.data.api.InfoAlertsServices
import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlertsRemoteDataSourceFactory : (Scope, ParametersHolder) -> AlertsDataSource {
    /**
     * Both services must already be bound in the scope, or scope.get fails when this data source
     * is requested. The parameters are not used.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AlertsDataSource = AlertsRemoteDataSource(
        scope.get<BankAlertsServices>(),
        scope.get<InfoAlertsServices>(),
    )
}
