/*
 * Creates an OrderBookViewModel from two values supplied by the caller plus two use case objects
 * resolved from the scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.orderBook.domain.OrderBookUseCases
import com.mivetix.android.framework.quotesV2.orderBook.presentation.OrderBookViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderBookViewModelFactory : Function2<Scope, ParametersHolder, OrderBookViewModel> {
    /**
     * Parameters are read by position, so the caller must pass the StockKeyItem first and the
     * NumberFormatItem second. If either index is missing, elementAt throws, and a value of
     * another type fails when it is cast.
     */
    override fun invoke(scope: Scope, paramHolder: ParametersHolder): OrderBookViewModel =
        OrderBookViewModel(
            stockKey = paramHolder.elementAt(0, StockKeyItem::class),
            format = paramHolder.elementAt(1, NumberFormatItem::class),
            orderBookUseCases = scope.get<OrderBookUseCases>(),
            quoteDetailStateUseCases = scope.get<QuoteDetailStateUseCases>()
        )
}
