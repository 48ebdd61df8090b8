/*
 * Shows a button with the selected lending display value and a dropdown to pick another one. Both
 * read the displayValueSettings flow of LendingViewModel. Picking an item first sends an analytics
 * event with the item's name through TrackerViewModel, then passes the item to setDisplayValue.
 * The UI has no selection of its own, so a new choice shows only once the flow emits it.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
import com.mivetix.android.framework.common.ui.FilterDisplayButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.accountV2.lending.presentation.model.DisplayLendingValueItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem

@Composable
fun LendingDisplayFilter(
    lendingViewModel: LendingViewModel,
    trackerViewModel: TrackerViewModel,
    modifier: Modifier = Modifier,
) {
    // initialDisplayValue is the value shown until the flow emits, since collectAsState needs a
    // starting value.
    val displaySettings by lendingViewModel.displayValueSettings.collectAsState(lendingViewModel.initialDisplayValue)
    // rememberSaveable keeps the open state across configuration changes. The button toggles it
    // and dismissing sets it to false.
    var showDisplayFilter by rememberSaveable { mutableStateOf(false) }

    Box(modifier, contentAlignment = Alignment.TopStart) {
        FilterDisplayButton(
            modifier = Modifier.padding(bottom = SQTheme.spacings.small),
            selectedValue = stringResource(displaySettings.selectedDisplayValue.labelRes),
            onClick = { showDisplayFilter = !showDisplayFilter },
        )
        Dropdown(
            items = displaySettings.displayValues,
            itemToStringMapper = { stringResource(it.labelRes) },
            selectedItem = displaySettings.selectedDisplayValue,
            isExpanded = showDisplayFilter,
            onDismiss = { showDisplayFilter = false },
            onItemSelected = { selectedDisplayValue: DisplayLendingValueItem ->
                trackerViewModel.trackEvent(TrackerAnalyticsEventItem.Lending.DisplayLoans(selectedDisplayValue.name))
                lendingViewModel.setDisplayValue(selectedDisplayValue)
            }
        )
    }
}
