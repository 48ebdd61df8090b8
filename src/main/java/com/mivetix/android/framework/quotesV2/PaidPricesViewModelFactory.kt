/*
 * Creates a PaidPricesViewModel from two caller-supplied definition parameters, a stock key item
 * and a number format, plus two use-case objects from the Koin scope.
 */
package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.presentation.model.StockKeyItem
import com.mivetix.android.framework.market.detail.domain.QuoteDetailStateUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.NumberFormatItem
import com.mivetix.android.framework.quotesV2.paidPrices.domain.PaidPricesUseCases
import com.mivetix.android.framework.quotesV2.paidPrices.presentation.PaidPricesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaidPricesViewModelFactory : (Scope, ParametersHolder) -> PaidPricesViewModel {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PaidPricesViewModel {
        // Parameter order is fixed: index 0 must be a StockKeyItem and index 1 a NumberFormatItem,
        // as in parametersOf(stockKeyItem, numberFormat). Swapped, missing or wrongly typed values
        // make elementAt fail.
        val stockKeyItem = definitionParameters.elementAt<StockKeyItem>(0, StockKeyItem::class)
        val numberFormat = definitionParameters.elementAt<NumberFormatItem>(1, NumberFormatItem::class)

        // The values reach the constructor in the same order they were read, followed by the use
        // cases.
        return PaidPricesViewModel(
            stockKeyItem,
            numberFormat,
            scope.get<PaidPricesUseCases>(),
            scope.get<QuoteDetailStateUseCases>(),
        )
    }
}
