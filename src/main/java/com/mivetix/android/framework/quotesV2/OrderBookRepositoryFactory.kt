/*
 * Builds the order book repository from a single OrderBookDataSource and returns it as
 * OrderBookRepositoryInterface.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.quotesV2.orderBook.data.OrderBookRepository
import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookDataSource
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookRepositoryInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderBookRepositoryFactory : Function2<Scope, ParametersHolder, OrderBookRepositoryInterface> {
    override fun invoke(scope: Scope, it: ParametersHolder): OrderBookRepositoryInterface {
        // Unlike the fullquote repository, no local source is wired in, and the only source comes
        // from the binding under environmentQualifier.
        return OrderBookRepository(
            remoteOrderBookDataSource = scope.get<OrderBookDataSource>(environmentQualifier)
        )
    }
}
