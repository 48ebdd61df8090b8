/*
 * Builds the news alerts repository for Koin by resolving NewsAlertsDataSource under
 * environmentQualifier, so the data source bound to that qualifier is used. The result is wrapped
 * in NewsAlertsRepository and returned as its interface.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.market.alerts.data.NewsAlertsRepository
import com.mivetix.android.framework.market.alerts.data.dataSource.NewsAlertsDataSource
import com.mivetix.android.framework.market.alerts.domain.NewsAlertsRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsAlertsRepositoryFactory :
    Function2<Scope, ParametersHolder, NewsAlertsRepositoryInterface> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewsAlertsRepositoryInterface {
        return NewsAlertsRepository(scope.get<NewsAlertsDataSource>(qualifier = environmentQualifier))
    }
}
