/*
 * Supplies PaidPricesFakeDataSource as a PaidPricesDataSource in Koin definition form, reading
 * neither the scope nor the parameters.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidPricesFakeDataSourceFactory : (Scope, ParametersHolder) -> PaidPricesDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaidPricesDataSource {
        // It shares its return type with PaidPricesRemoteDataSourceFactory.
        return PaidPricesFakeDataSource()
    }
}
