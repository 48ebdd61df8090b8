/*
 * Supplies an OrderBookFakeDataSource as the OrderBookDataSource. Being internal, it can be
 * referenced only from code in the same module.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookDataSource
import com.mivetix.android.framework.quotesV2.orderBook.data.dataSource.OrderBookFakeDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FakeOrderBookDataSourceFactory : Function2<Scope, ParametersHolder, OrderBookDataSource> {
    /**
     * Takes no input and returns a new instance on each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): OrderBookDataSource =
        OrderBookFakeDataSource()
}
