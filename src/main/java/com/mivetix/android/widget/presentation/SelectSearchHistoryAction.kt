/*
 * Wraps a SearchViewModel as a callback for a chosen search history entry. It copies the entry's
 * product type and query into the view model, then switches the search bar to
 * DisplayMainResultsWithoutIme.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.presentation.model.SearchHistoryItem

internal class SelectSearchHistoryAction(private val searchViewModel: SearchViewModel) : Function1<SearchHistoryItem, Unit> {
    override fun invoke(item: SearchHistoryItem) {
        searchViewModel.setSearchType(item.productType)
        searchViewModel.setQuery(item.query)
        searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayMainResultsWithoutIme)
    }
}
