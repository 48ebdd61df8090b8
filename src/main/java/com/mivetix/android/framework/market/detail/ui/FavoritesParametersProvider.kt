/*
 * Builds a Koin parameters holder that carries QuotesListTypeItem.Favorites. Each call creates a
 * new holder.
 */
package com.mivetix.android.framework.market.detail.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal data object FavoritesParametersProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(QuotesListTypeItem.Favorites)
}
