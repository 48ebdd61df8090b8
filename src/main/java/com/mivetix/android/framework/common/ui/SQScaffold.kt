/*
 * Builds the root layout: a modal bottom sheet wraps a scaffold whose bottom bar slides in and
 * out, with the screen content as its body. Bar visibility, sheet state, sheet content and the
 * selected tab all come from flows on UiStateViewModel, and the bar items come from the bar view
 * model. Tapping a tab closes the search bar first and navigates only if that tab is not already
 * selected.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.viewmodel.SQBottomBarViewModel
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.extension.navigateSave
import com.mivetix.android.framework.search.main.presentation.SearchViewModel
import com.mivetix.android.framework.search.main.presentation.model.SearchBarModeItem
import org.koin.androidx.compose.koinViewModel

/**
 * Only the bar view model has a default, resolved through Koin; both other view models must be
 * passed in.
 */
@Composable
internal fun SQScaffold(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    model: SQBottomBarViewModel = koinViewModel(),
    uiStateViewModel: UiStateViewModel,
    searchViewModel: SearchViewModel,
    content: @Composable () -> Unit,
) {
    val appBarsState by uiStateViewModel.appBarsState.collectAsState()
    val bottomSheetState by uiStateViewModel.bottomSheetState.collectAsStateWithLifecycle()
    val bottomSheetContent by uiStateViewModel.bottomSheetContent.collectAsStateWithLifecycle()

    ModalBottomSheetLayout(
        sheetContent = bottomSheetContent,
        sheetState = bottomSheetState,
        scrimColor = SQTheme.colors.overlay,
    ) {
        Scaffold(
            modifier = modifier,
            bottomBar = {
                AnimatedVisibility(
                    visible = appBarsState.includeBottomBar,
                    enter = expandVertically(initialHeight = { it }),
                    exit = shrinkVertically(targetHeight = { it }),
                ) {
                    // Both flows are collected inside the animated block, so they are read only
                    // while the bar is shown; an empty list is shown until the first emission.
                    val bottomBarItems by model.items.collectAsState(emptyList())
                    val selectedBottomBarItem by uiStateViewModel.currentBottomBarItem.collectAsState(null)
                    SQBottomBar(
                        items = bottomBarItems,
                        selectedBottomBarItem = selectedBottomBarItem,
                        onBottomBarItemSelected = {
                            searchViewModel.updateSearchBarMode(SearchBarModeItem.Closed)
                            if (selectedBottomBarItem != it) {
                                navController.navigateSave(it.route)
                            }
                        },
                    )
                }
            },
        ) { paddingValues ->
            SQScaffoldContent(
                appBarsState = rememberUpdatedState(appBarsState),
                content = content,
                searchViewModel = searchViewModel,
                navController = navController,
            )(paddingValues)
        }
    }

    // Drop the sheet content once the sheet has been hidden
    LaunchedEffect(bottomSheetState.isVisible) {
        // The effect is keyed on visibility, so it also runs on first composition and clears
        // content if the sheet starts hidden.
        if (!bottomSheetState.isVisible) {
            uiStateViewModel.resetBottomSheetContent()
        }
    }
}
