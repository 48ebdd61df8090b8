/*
 * Wraps a SearchViewModel as a no-argument callback that, when invoked, switches the search bar to
 * its Closed mode.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

internal class CloseSearchAction(private val searchViewModel: SearchViewModel) : Function0<Unit> {
    override fun invoke() {
        searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
    }
}
