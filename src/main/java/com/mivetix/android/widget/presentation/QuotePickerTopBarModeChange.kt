/*
 * Forwards each search bar mode change unchanged to the SearchViewModel through
 * updateSearchBarMode, with no extra arguments.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

internal fun QuotePickerTopBarModeChange(searchViewModel: SearchViewModel): (SearchBarModeItem) -> Unit =
    {
        searchViewModel.updateSearchBarMode(it)
    }
