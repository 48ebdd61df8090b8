/*
 * Builds the remote NewsAlertsDataSource for Koin around a NewsAlertsServices instance resolved
 * from the scope.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.api.NewsAlertsServices
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsAlertsRemoteDataSourceFactory : (Scope, ParametersHolder) -> NewsAlertsDataSource {
    /**
     * The parameters are unused. A NewsAlertsServices binding must exist, for instance through
     * NewsAlertsServicesFactory, or scope.get fails.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsAlertsDataSource =
        NewsAlertsRemoteDataSource(
            scope.get<NewsAlertsServices>(),
        )
}
