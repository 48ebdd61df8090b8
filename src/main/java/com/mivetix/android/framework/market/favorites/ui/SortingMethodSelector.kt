package com.mivetix.android.framework.market.favorites.ui

import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem

/**
 * Selector to change the sorting method for the quotes list.
 *
 * @property quotesListViewModel The ViewModel responsible for managing the quotes list.
 */
internal class SortingMethodSelector(
    private val quotesListViewModel: QuotesListViewModel
) : (SortingMethodItem) -> Unit {

    /**
     * Forwards the chosen method unchanged to the ViewModel; this selector keeps no state of its
     * own.
     */
    override fun invoke(sortingMethod: SortingMethodItem){
        quotesListViewModel.setSortingMethod(sortingMethod)
    }
}
