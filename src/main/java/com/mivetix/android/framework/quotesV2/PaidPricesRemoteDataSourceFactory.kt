/*
 * Builds the network-backed PaidPricesDataSource from two API service objects, QuotesServices and
 * QuotesCryptoServices, both resolved from the Koin scope; the parameters are ignored.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesDataSource
import com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource.PaidPricesRemoteDataSource
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesCryptoServices
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidPricesRemoteDataSourceFactory : (Scope, ParametersHolder) -> PaidPricesDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaidPricesDataSource {
        // Order matters: QuotesServices is the first constructor argument and QuotesCryptoServices
        // is the second.
        return PaidPricesRemoteDataSource(
            scope.get<QuotesServices>(),
            scope.get<QuotesCryptoServices>(),
        )
    }
}
