/*
 * Builds the alerts repository for Koin: the alerts data source is resolved under
 * environmentQualifier, while the push token updater uses its default unqualified definition. Both
 * are wrapped in AlertsRepository and returned as AlertsRepositoryInterface, and resolution fails
 * if either definition is missing from the scope.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.market.alerts.data.AlertsRepository
import com.mivetix.android.framework.market.alerts.data.dataSource.AlertsDataSource
import com.mivetix.android.framework.market.alerts.domain.AlertsRepositoryInterface
import com.mivetix.android.framework.pushNotifications.data.PushTokenUpdaterInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AlertsRepositoryFactory : Function2<Scope, ParametersHolder, AlertsRepositoryInterface> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlertsRepositoryInterface {
        // The data source is picked by the current environment qualifier
        return AlertsRepository(
            scope.get<AlertsDataSource>(qualifier = environmentQualifier),
            scope.get<PushTokenUpdaterInterface>()
        )
    }
}
