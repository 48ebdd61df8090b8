/*
 * Combines a primary PaidPricesDataSource with the local store into a PaidPricesRepository,
 * exposed through PaidPricesRepositoryInterface for the use-case layer.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.paidPrices.data.PaidPricesRepository
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesLocalDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidPricesRepositoryFactory : (Scope, ParametersHolder) -> PaidPricesRepositoryInterface {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaidPricesRepositoryInterface {
        // Both PaidPricesFakeDataSourceFactory and PaidPricesRemoteDataSourceFactory return
        // PaidPricesDataSource, so the source injected here is the one registered under
        // environmentQualifier. The local source is looked up without a qualifier.
        return PaidPricesRepository(
            scope.get<PaidPricesDataSource>(environmentQualifier),
            scope.get<PaidPricesLocalDataSource>(),
        )
    }
}
