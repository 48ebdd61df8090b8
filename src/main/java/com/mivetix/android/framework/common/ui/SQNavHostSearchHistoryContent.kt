/*
 * Switches the search bar to history mode and then leaves this destination by navigating to the
 * fallback route once it enters composition.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem

@Composable
internal fun SQNavHostSearchHistoryContent(
    it: NavBackStackEntry,
    searchViewModel: SearchViewModel,
    navController: NavHostController,
) {
    // The mode is set in the composable body, so it is applied again on each recomposition and
    // before the effect below launches.
    searchViewModel.updateSearchBarMode(SearchBarModeItem.DisplayHistory)
    // With Unit as the key, the navigation runs once per entry into composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        navController.navigateSafe(FALLBACK_ROUTE)
    }
}
