/*
 * Supplies Koin injection parameters that carry one quotes list type to the resolved dependency.
 * Each call builds a new ParametersHolder.
 */
package com.mivetix.android.framework.market.watchlists.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class WatchlistsQuotesListParams(private val quotesListType: QuotesListTypeItem) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(quotesListType)
}
