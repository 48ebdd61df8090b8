/*
 * Shows a crypto quote filter as a button labelled with the checked filter and a dropdown that the
 * button toggles. Settings flow from the view model's filterSettings into both parts, and a pick
 * is sent back through setFilterValue. Nothing is drawn until the settings enable filters.
 */
package com.mivetix.android.framework.market.root.ui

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

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.Dropdown
import com.mivetix.android.framework.common.ui.FilterDisplayButton
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.model.FilterItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.FilterSettingsItem

@Composable
fun CryptoDisplayFilter(
    quotesListViewModel: QuotesListViewModel,
    modifier: Modifier = Modifier
) {
    // Until the first emission the settings hold an empty list and all flags false, so nothing
    // renders.
    val filterSettings = quotesListViewModel.filterSettings.collectAsState(
        initial = FilterSettingsItem(
            emptyList(),
            false,
            false,
            false
        )
    )
    if (!filterSettings.value.showFilters) return
    // Saveable, so an open popup stays open across configuration changes.
    var showDisplayPopup by rememberSaveable { mutableStateOf(false) }
    // The synthetic all-pairs entry is never in this list, so when it is the checked one no match
    // is found and the label falls back to the all-pairs text.
    val checkedFilter = filterSettings.value.filters.find { it.isChecked }
    val currentFilterText = checkedFilter?.label
        ?: stringResource(R.string.sq_market_crypto_all_pairs)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        FilterDisplayButton(
            onClick = {
                showDisplayPopup = !showDisplayPopup
            },
            selectedValue = currentFilterText
        )

        CryptoDisplayFilterPopup(
            filterSettings = filterSettings.value,
            isExpanded = showDisplayPopup,
            onDismiss = { showDisplayPopup = false },
            onFilterSelected = {
                quotesListViewModel.setFilterValue(it.value)
            }
        )
    }
}

@Composable
private fun CryptoDisplayFilterPopup(
    filterSettings: FilterSettingsItem,
    isExpanded: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onFilterSelected: (FilterItem) -> Unit
) {
    // The all-pairs entry goes first, and its checked state comes from isFilterForAllChecked, not
    // from the list.
    val filters = if (filterSettings.includeFilterForAll) {
        listOf(
            FilterItem(
                filterSettings.isFilterForAllChecked,
                stringResource(R.string.sq_market_crypto_all_pairs),
                null
            )
        ) + filterSettings.filters
    } else {
        filterSettings.filters
    }
    // At least one item must be checked, or first throws NoSuchElementException; with several
    // checked, the earliest one wins.
    val checkedFilter = filters.first { it.isChecked }

    Dropdown(
        items = filters,
        itemToStringMapper = { item: FilterItem -> item.label },
        isExpanded = isExpanded,
        modifier = modifier,
        onDismiss = onDismiss,
        selectedItem = checkedFilter,
        onItemSelected = onFilterSelected
    )
}
