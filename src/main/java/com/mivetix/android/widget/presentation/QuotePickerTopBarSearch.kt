/*
 * Builds the animated top-bar search content. SearchBar gets the view model, the current mode from
 * searchBarMode, and callbacks built by QuotePickerTopBarModeChange and QuotePickerTopBarClose.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import com.mivetix.android.framework.search.main.ui.SearchBar

/**
 * searchBarMode.value is read inside the lambda, so a new mode recomposes the bar. Each run builds
 * fresh callback lambdas around the same view model.
 */
internal fun QuotePickerTopBarSearch(
    searchViewModel: SearchViewModel,
    searchBarMode: State<SearchBarModeItem>
): @Composable (AnimatedVisibilityScope.() -> Unit) = {
    SearchBar(
        searchViewModel = searchViewModel,
        currentMode = searchBarMode.value,
        onModeChanged = QuotePickerTopBarModeChange(
            searchViewModel = searchViewModel
        ),
        onSearchClose = QuotePickerTopBarClose(
            searchViewModel = searchViewModel
        )
    )
}
