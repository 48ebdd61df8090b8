package com.mivetix.android.framework.market.favorites.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Provides default parameters for [QuotesListViewModel] in the Favorites section.
 * The returned parameters configure the ViewModel to operate in the "Favorites" listType mode.
 */
internal object FavoritesPillFavoritesParams : () -> ParametersHolder {

    /**
     * Supplies Favorites as the single Koin parameter; the cast keeps its static type as
     * QuotesListTypeItem.
     */
    override fun invoke() = parametersOf(QuotesListTypeItem.Favorites as QuotesListTypeItem)
}
