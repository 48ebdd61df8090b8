/*
 * Provides the remote OffersDataSource, wiring it to OffersServices resolved from the Koin scope
 * without a qualifier.
 */
package com.mivetix.android.framework.accountV2

import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersDataSource
import com.mivetix.android.framework.accountV2.offers.data.dataSource.OffersRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, OffersDataSource> {
    override fun invoke(realScope: Scope, params: ParametersHolder): OffersDataSource {
        // OffersServices must be registered unqualified in the same graph, or this lookup throws.
        return OffersRemoteDataSource(
            offersServices = realScope.get()
        )
    }
}
