/*
 * Builds OrderBookRemoteDataSource from two service interfaces, QuotesServices and
 * QuotesCryptoServices, both resolved from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookDataSource
import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookRemoteDataSource
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesCryptoServices
import com.mivetix.android.framework.quotesV2.root.data.api.QuotesServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteOrderBookDataSourceFactory : Function2<Scope, ParametersHolder, OrderBookDataSource> {
    /**
     * Both services are resolved on each call. The result shares the OrderBookDataSource type with
     * the fake factory, and OrderBookRepositoryFactory resolves that type with
     * environmentQualifier.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): OrderBookDataSource =
        OrderBookRemoteDataSource(
            scope.get<QuotesServices>(),
            scope.get<QuotesCryptoServices>()
        )
}
