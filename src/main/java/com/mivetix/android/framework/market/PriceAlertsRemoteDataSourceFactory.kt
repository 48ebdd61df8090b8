/*
 * Builds the remote PriceAlertsDataSource for Koin by resolving PriceAlertsServices from the
 * calling scope and passing it to PriceAlertsRemoteDataSource. Any qualifier is applied where this
 * factory is registered, not here.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.alerts.data.api.PriceAlertsServices
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsDataSource
import com.mivetix.android.framework.market.alerts.data.dataSource.PriceAlertsRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceAlertsRemoteDataSourceFactory :
    Function2<Scope, ParametersHolder, PriceAlertsDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PriceAlertsDataSource {
        return PriceAlertsRemoteDataSource(scope.get<PriceAlertsServices>())
    }
}
