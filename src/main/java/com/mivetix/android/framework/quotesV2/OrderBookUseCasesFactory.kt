/*
 * Wraps the order book repository in OrderBookUseCases. The repository is resolved by its
 * interface type, so whatever is bound to OrderBookRepositoryInterface in the scope is used.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookRepositoryInterface
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderBookUseCasesFactory : Function2<Scope, ParametersHolder, OrderBookUseCases> {
    override fun invoke(scope: Scope, it: ParametersHolder): OrderBookUseCases =
        OrderBookUseCases(scope.get<OrderBookRepositoryInterface>())
}
