/*
 * Shows a tab that lists trading themes, filtered by one view model and sorted and loaded by
 * another. The filter state is collected from the filters view model and passed into the themes
 * view model, whose UI state drives UpdateableContent. UpdateableContent also receives a refresh
 * callback. The header row shows a title with the theme count and has three buttons: one opens a
 * filters bottom sheet, one opens a sort dropdown and one opens a disclaimer dialog. Tapping a
 * theme navigates to the detail route, keyed by the theme's id.
 */
package com.mivetix.android.framework.themesTrading.list.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import com.mivetix.android.framework.R as CoreR
import com.mivetix.android.framework.common.extensions.itemBottomRounded
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ScrollableAlertDialog
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.RouteArgumentItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.themesTrading.filters.presentation.ThemesTradingFilters
import com.mivetix.android.framework.themesTrading.filters.presentation.ThemesTradingFiltersViewModel
import com.mivetix.android.framework.themesTrading.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

@Composable
fun ThemesTradingTab(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    uiStateViewModel: UiStateViewModel = koinViewModel<UiStateViewModel>(),
) {
    // The same filtersViewModel instance is handed to the bottom sheet below, so filter edits made
    // there reach this screen through its filters flow.
    val filtersViewModel = koinViewModel<ThemesTradingFiltersViewModel>()
    val themesTradingViewModel = koinViewModel<ThemesTradingViewModel>()

    val filters by filtersViewModel.filters.collectAsState()
    // SELECTION is shown as the current sort until sortingMethod emits its first value.
    val currentSortingMethod by themesTradingViewModel.sortingMethod.collectAsState(SortingMethodItem.SELECTION)
    val uiState by themesTradingViewModel.uiState.collectAsState()

    // Both flags use remember rather than rememberSaveable, so an open dialog or dropdown is
    // closed again after a configuration change.
    var isDisclaimerVisible by remember { mutableStateOf(false) }
    var isSortDropDownVisible by remember { mutableStateOf(false) }

    // This scope belongs to the composition and is passed to showBottomSheetDialog, which needs it
    // to open the sheet.
    val coroutineScope = rememberCoroutineScope()

    // The effect is keyed on filters, so it runs once with the initial value and again whenever an
    // unequal value arrives. Each new run cancels the previous one before it forwards the new
    // filters to setFilters.
    LaunchedEffect(filters) {
        themesTradingViewModel.setFilters(filters)
    }

    // Reports this list screen to the tracker while it is composed.
    TrackerEffect(TrackerScreenItem.Inspiration.ThemesTrading.List)

    // The third argument lets UpdateableContent request a reload through refreshThemesTrading. The
    // trailing lambda receives the loaded list of themes.
    com.mivetix.android.framework.common.ui.UpdateableContent(uiState, modifier, { themesTradingViewModel.refreshThemesTrading() }) { themesTrading ->

        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation()
        ) {
            Column {
                Row {
                    // With an empty list the title is the plain label. Otherwise the count is
                    // formatted in, so three themes give the variant with 3.
                    val title = when {
                        themesTrading.isEmpty() -> stringResource(CoreR.string.sq_themes_trading)
                        else -> stringResource(CoreR.string.sq_themes_trading_title, themesTrading.size)
                    }
                    ContainerTitle(
                        title,
                        Modifier
                            .weight(1f)
                            .padding(horizontal = SQTheme.spacings.baseline)
                            .padding(top = SQTheme.spacings.baseline)
                    )
                    // The three icon buttons take the primary colour as their content colour.
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primary) {
                        IconButton(
                            onClick = {
                                uiStateViewModel.showBottomSheetDialog(coroutineScope) {
                                    // The sheet shows the filter editor on the shared filters view
                                    // model.
                                    ThemesTradingFilters(filtersViewModel = filtersViewModel)
                                }
                            }
                        ) {
                            Icon(Icons.Default.Tune, stringResource(CoreR.string.sq_filters))
                        }

                        // The Box groups the sort button and its dropdown together.
                        Box {
                            IconButton(
                                onClick = {
                                    isSortDropDownVisible = true
                                }
                            ) {
                                Icon(Icons.AutoMirrored.Filled.Sort, stringResource(CoreR.string.sq_sort))
                            }

                            // Offers every SortingMethodItem, each labelled by its labelRes, with
                            // the current method marked. Visibility comes from
                            // isSortDropDownVisible, and dismissing the dropdown clears that flag.
                            Dropdown(
                                SortingMethodItem.entries,
                                itemToStringMapper = { stringResource(it.labelRes) },
                                currentSortingMethod,
                                isSortDropDownVisible,
                                onDismiss = { isSortDropDownVisible = false }
                            ) {
                                // A chosen method is forwarded to the view model, which re-emits
                                // sortingMethod for the current selection.
                                themesTradingViewModel.setSortingMethod(it)
                            }
                        }

                        // The info button only sets the flag, and the disclaimer dialog reads that
                        // flag.
                        IconButton(onClick = { isDisclaimerVisible = true }) {
                            Icon(Icons.Outlined.Info, stringResource(CoreR.string.sq_information))
                        }
                    }
                }

                // An empty result shows a centred caption instead of the grid, so the header with
                // its filter and sort buttons stays reachable.
                if (themesTrading.isNotEmpty()) {
                    // The click handler builds the detail route with THEME_ID set to the tapped
                    // theme's id and navigates there with navigateSafe.
                    ThemesTradingList(
                        Modifier.fillMaxWidth(),
                        themesTrading,
                    ) { theme ->
                        navController.navigateSafe(
                            RouteItem.Inspiration.ThemeTradingDetail.routeWithParameters(
                                RouteArgumentItem.THEME_ID to theme.id
                            )
                        )
                    }
                } else {
                    Text(
                        text = stringResource(CoreR.string.sq_no_themes_trading),
                        modifier = Modifier
                            .padding(SQTheme.spacings.baseline)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = SQTheme.typography.captionRegular,
                    )
                }
            }
        }

        // The dialog's visibility follows isDisclaimerVisible, and its dismiss callback sets that
        // flag back to false.
        ThemesTradingDisclaimerDialog(isDisclaimerVisible) { isDisclaimerVisible = false }
    }
}

/**
 * Wraps ScrollableAlertDialog with the information title, the disclaimer text and a single OK
 * button, and passes dismissal back to the caller.
 */
@Composable
private fun ThemesTradingDisclaimerDialog(isVisible: Boolean, onDismissRequest: () -> Unit) {
    ScrollableAlertDialog(
        isVisible = isVisible,
        title = stringResource(CoreR.string.sq_information),
        text = stringResource(CoreR.string.sq_themes_trading_disclaimer),
        primaryButtonText = stringResource(CoreR.string.sq_ok),
        onDismissRequested = onDismissRequest
    )
}

/**
 * Lays the themes out in a grid. Each cell reports its theme on click, and a rounded footer closes
 * the card.
 */
@Composable
private fun ThemesTradingList(
    modifier: Modifier = Modifier,
    themesTrading: List<ThemeTradingItem>,
    onThemeClicked: (ThemeTradingItem) -> Unit,
) {
    val baseline = SQTheme.spacings.baseline
    // Adaptive columns fit as many cells as the width allows, each at least
    // themesTradingItemMinWidth wide. For example, with a 150dp minimum, 8dp spacing and 320dp
    // available, (320+8)/(150+8) gives 2 columns, which stretch to share the width.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(SQTheme.dimensions.themesTradingItemMinWidth),
        modifier = modifier.padding(horizontal = baseline),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
    ) {
        // Each cell is made clickable around the ThemeTrading content and passes its own item to
        // onThemeClicked.
        items(themesTrading) { themeTrading ->
            ThemeTrading(Modifier.clickable { onThemeClicked(themeTrading) }, themeTrading)
        }

        // The footer spans maxLineSpan, so it takes the full last row whatever the column count.
        // It has a distinct content type and empty content, and its padding matches the grid's
        // horizontal baseline padding.
        itemBottomRounded(
            span = { GridItemSpan(maxLineSpan) },
            contentType = "RoundedFooter",
            horizontalPadding = baseline
        ) { }
    }
}
