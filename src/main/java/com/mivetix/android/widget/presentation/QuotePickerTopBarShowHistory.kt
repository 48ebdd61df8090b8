/*
 * Builds the callback that switches the search bar to DisplayHistory mode.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

/**
 * Unlike QuotePickerTopBarModeChange, this call also hands onSearchResultClick to the view model
 * as onSearchResultSelected, along with the mode.
 */
internal fun QuotePickerTopBarShowHistory(
    searchViewModel: SearchViewModel,
    onSearchResultClick: (QuoteItem) -> Unit
): () -> Unit = {
    searchViewModel.updateSearchBarMode(
        SearchBarModeItem.DisplayHistory,
        onSearchResultSelected = onSearchResultClick
    )
}
