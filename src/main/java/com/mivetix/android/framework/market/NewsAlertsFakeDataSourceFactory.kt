/*
 * Supplies Koin with the fake NewsAlertsDataSource, constructing a new NewsAlertsFakeDataSource on
 * each call without reading the scope or the parameters.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * This definition produces the same NewsAlertsDataSource type as
 * NewsAlertsRemoteDataSourceFactory.
 */
internal object NewsAlertsFakeDataSourceFactory : (Scope, ParametersHolder) -> NewsAlertsDataSource {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsAlertsDataSource = NewsAlertsFakeDataSource()
}
