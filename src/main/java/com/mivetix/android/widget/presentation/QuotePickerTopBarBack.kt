package com.mivetix.android.widget.presentation

import com.mivetix.android.framework.search.main.presentation.SearchViewModel

/**
 * Back closes an open search first; only when search is hidden does it call onBackClick.
 */
internal fun QuotePickerTopBarBack(
    showSearchBar: Boolean,
    onBackClick: () -> Unit,
    searchViewModel: SearchViewModel
): () -> Unit =
    {
        // handle case where search is open and back pressed => go back to initial state
        if (showSearchBar) {
            closeSearchBar(searchViewModel)
        } else {
            onBackClick()
        }
    }
