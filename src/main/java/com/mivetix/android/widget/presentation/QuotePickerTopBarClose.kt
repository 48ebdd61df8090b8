/*
 * Builds the search bar's close callback, which only calls closeSearchBar with the given view
 * model.
 */
package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.search.main.presentation.SearchViewModel

internal fun QuotePickerTopBarClose(searchViewModel: SearchViewModel): () -> Unit =
    {
        closeSearchBar(searchViewModel)
    }
