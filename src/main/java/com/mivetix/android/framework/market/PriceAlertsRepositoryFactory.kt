/*
 * Builds the price alerts repository for Koin from two data sources. The primary
 * PriceAlertsDataSource is resolved under environmentQualifier, so it switches between bindings
 * such as remote or fake. The PriceAlertsLocalDataSource uses its unqualified binding. Both go to
 * PriceAlertsRepository in that order.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.market.alerts.data.PriceAlertsRepository
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsLocalDataSource
import com.mivetix.android.framework.market.alerts.domain.PriceAlertsRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceAlertsRepositoryFactory :
    Function2<Scope, ParametersHolder, PriceAlertsRepositoryInterface> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PriceAlertsRepositoryInterface {
        return PriceAlertsRepository(
            scope.get<PriceAlertsDataSource>(qualifier = environmentQualifier),
            scope.get<PriceAlertsLocalDataSource>()
        )
    }
}
