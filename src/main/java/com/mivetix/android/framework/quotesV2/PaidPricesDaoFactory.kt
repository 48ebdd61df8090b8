package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.paidPrices.data.room.PaidPricesDao
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The DAO is taken from MivetixDatabase, so the database must be bound in the scope.
 */
internal object PaidPricesDaoFactory : (Scope, ParametersHolder) -> PaidPricesDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaidPricesDao {
        return scope.get<MivetixDatabase>().paidPricesDao()
    }
}
