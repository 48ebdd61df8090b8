/*
 * Draws a sort button that toggles a dropdown of the lending view model's sorting methods. Picking
 * a method logs an analytics event and writes the choice back to the view model. The list and
 * selection come from the view model's settings flow, and the picker's open flag is held locally.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.SortButton
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.accountV2.lending.presentation.model.SortingLendingItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem

@Composable
fun LendingSortMenu(
    lendingViewModel: LendingViewModel,
    trackerViewModel: TrackerViewModel,
    modifier: Modifier = Modifier,
) {
    // Until the flow emits, initialSortingMethod serves as the settings, so the list and selection
    // read below come from it.
    val state = lendingViewModel.sortingSettings.collectAsState(
        initial = lendingViewModel.initialSortingMethod,
    )
    // rememberSaveable keeps the open flag through configuration changes, and the picker starts
    // closed.
    var showSortingMethodPicker by rememberSaveable { mutableStateOf(false) }
    val sortingMethods = state.value.sortingMethods
    val selectedSortingMethod = state.value.selectedSortingMethod
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The click flips the flag, so tapping again while the menu is open closes it.
        SortButton(onClick = { showSortingMethodPicker = !showSortingMethodPicker })
        Dropdown(
            items = sortingMethods,
            itemToStringMapper = { stringResource(it.labelRes) },
            selectedItem = selectedSortingMethod,
            isExpanded = showSortingMethodPicker,
            onDismiss = { showSortingMethodPicker = false },
            onItemSelected = { method: SortingLendingItem ->
                trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.SortingLoans(method.name))
                lendingViewModel.sortingMethod = method
            },
        )
    }
}
