/*
 * Wraps the PaidPricesDao resolved from the scope in a PaidPricesRoomLocalDataSource and exposes
 * it as PaidPricesLocalDataSource, so the repository depends on the interface rather than on Room.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesLocalDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesRoomLocalDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidPricesLocalDataSourceFactory : (Scope, ParametersHolder) -> PaidPricesLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaidPricesLocalDataSource {
        // The DAO binding must be present in this scope; PaidPricesDaoFactory in this package
        // provides one.
        return PaidPricesRoomLocalDataSource(
            scope.get<PaidPricesDao>(),
        )
    }
}
