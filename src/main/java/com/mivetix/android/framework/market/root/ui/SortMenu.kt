/*
 * Shows a sort button that opens a dropdown of sorting methods for the quotes list, driven by
 * QuotesListViewModel.sortingSettings. The placeholder settings have canSort false, so nothing is
 * drawn until the flow allows sorting. The button toggles the dropdown, and a chosen method goes
 * back through setSortingMethod.
 */
package com.mivetix.android.framework.market.root.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.SortButton
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingMethodItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.SortingSettingsItem

@Composable
internal fun SortMenu(
    quotesListViewModel: QuotesListViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below STARTED. The placeholder value keeps the menu
    // hidden instead of offering an empty list.
    val sortingSettings by quotesListViewModel.sortingSettings.collectAsStateWithLifecycle(
        initialValue = SortingSettingsItem(
            canSort = false,
            selectedSortingMethod = SortingMethodItem.NONE,
            sortingMethods = emptyList(),
        ),
    )
    // Returning here skips the rememberSaveable call below, so its state is dropped. When canSort
    // turns true again, the picker starts closed.
    if (!sortingSettings.canSort) return

    // rememberSaveable keeps the open or closed state across configuration changes such as
    // rotation.
    var showSortingMethodPicker by rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // A second press while the dropdown is open closes it, and onDismiss closes it as well.
        SortButton { showSortingMethodPicker = !showSortingMethodPicker }
        Dropdown(
            items = sortingSettings.sortingMethods,
            itemToStringMapper = { stringResource(it.labelRes) },
            selectedItem = sortingSettings.selectedSortingMethod,
            isExpanded = showSortingMethodPicker,
            onDismiss = { showSortingMethodPicker = false },
            onItemSelected = { quotesListViewModel.setSortingMethod(it) },
        )
    }
}
