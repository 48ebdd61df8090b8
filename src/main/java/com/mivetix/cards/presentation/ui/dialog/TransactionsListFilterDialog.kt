/*
 * Shows a bottom-anchored dialog for choosing the date range of a transactions list, either from a
 * list of predefined periods or by picking a custom start or end date.
 * TransactionsListFilterDialog keeps two local flags that switch its body between FilterView and a
 * DatePickerView for the start or end date, and the title and back arrow follow those same flags.
 * No choice is applied here: picks leave through onPredefinedFilterSelected and
 * onCustomDateSelected, and the dialog shows new values only when the caller passes in a new
 * TransactionsListFilterItem. A preview builds a sample item with four predefined periods.
 */
package com.mivetix.cards.presentation.ui.dialog

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.toLocalDateOrToday
import com.mivetix.cards.presentation.extension.toMillis
import com.mivetix.cards.presentation.model.transaction.filter.FilterDateItem
import com.mivetix.cards.presentation.model.transaction.filter.FilterDateTypeItem
import com.mivetix.cards.presentation.model.transaction.filter.TransactionsListFilterItem
import com.mivetix.cards.presentation.model.transaction.filter.datepicker.DatePickerItem
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQDialog
import com.mivetix.cards.presentation.ui.view.SelectableTimeFilterRow
import com.mivetix.cards.presentation.ui.view.datepicker.DatePickerView

import java.util.Calendar

/**
 * The caller owns filterItem and decides what each selection does, while this composable only
 * tracks which view is on screen and reports picks.
 */
@Composable
fun TransactionsListFilterDialog(
    filterItem: TransactionsListFilterItem,
    onPredefinedFilterSelected: (filterDateType: FilterDateTypeItem) -> Unit,
    onCustomDateSelected: (startDate: Long?, endDate: Long?) -> Unit,
    onDismiss: () -> Unit
) {
    // Turning off the platform default width lets the surface below span the full window width
    // instead of the narrower standard dialog width.
    SQDialog(
        properties = DialogProperties(usePlatformDefaultWidth = false),
        gravity = Gravity.BOTTOM,
        onDismiss = onDismiss
    ) {
        // Only FilterView sets these flags to true, and it is shown only while both are false, so
        // at most one is true at a time. They are remembered inside the dialog content, so they
        // start out false each time that content enters composition.
        val isStartDateSelectorDisplayed = remember { mutableStateOf(false) }
        val isEndDateSelectorDisplayed = remember { mutableStateOf(false) }

        // The title is checked in the same order as the body below, so the header always names the
        // picker that is actually visible.
        val dialogTitle = when {
            isStartDateSelectorDisplayed.value -> stringResource(R.string.cards_filter_duration_start_date)
            isEndDateSelectorDisplayed.value -> stringResource(R.string.cards_filter_duration_end_date)
            else -> stringResource(R.string.cards_filter_title)
        }

        // Only the top corners are rounded. The surface itself is transparent, so the visible
        // background comes from the Column's container colour inside the clipped shape.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            color = Color.Transparent
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SQTheme.colors.container),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The back arrow appears only inside a picker. Clearing both flags returns to
                    // FilterView without reporting any date.
                    if (isStartDateSelectorDisplayed.value || isEndDateSelectorDisplayed.value) {
                        Icon(
                            imageVector = SQTheme.icons.arrowBack,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(24.dp)
                                .clickable {
                                    isStartDateSelectorDisplayed.value = false
                                    isEndDateSelectorDisplayed.value = false
                                },
                            tint = SQTheme.colors.core02
                        )
                    }

                    Text(
                        text = dialogTitle,
                        modifier = Modifier
                            .padding(vertical = 24.dp)
                            .align(Alignment.Center),
                        color = SQTheme.colors.core02,
                        style = SQTheme.typography.headlineMedium,
                        textAlign = TextAlign.Center
                    )

                    // The close icon calls the same onDismiss that SQDialog receives, so closing
                    // by icon and dismissing the dialog lead to the same caller action.
                    Icon(
                        imageVector = SQTheme.icons.close,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(16.dp)
                            .clickable { onDismiss() },
                        tint = SQTheme.colors.core02
                    )
                }

                when {
                    isStartDateSelectorDisplayed.value -> {
                        // The picker opens on the item's current start date, converted by
                        // toLocalDateOrToday.
                        val date = filterItem.startDate.toLocalDateOrToday()

                        // Future dates are disabled while past dates and weekends stay pickable,
                        // so a chosen start cannot lie after today.
                        val datePickerItem = DatePickerItem(date, disablePastDates = false, disableWeekends = false, disableFutureDates = true)

                        // A pick reports only the start, and the end argument is passed as null.
                        // The caller merges this value into its own range.
                        DatePickerView(
                            item = datePickerItem,
                        ) { selectedDate ->
                            onCustomDateSelected(
                                selectedDate.toMillis(),
                                null
                            )

                            // Resetting the flag returns to FilterView. The start-date text there
                            // changes only after the caller recomposes this dialog with an updated
                            // filterItem.
                            isStartDateSelectorDisplayed.value = false
                        }
                    }

                    // This branch mirrors the start-date branch but reads endDate and reports the
                    // pick as the second argument, with the start passed as null.
                    isEndDateSelectorDisplayed.value -> {
                        val date = filterItem.endDate.toLocalDateOrToday()

                        // The same limits apply as for the start date, so an end date cannot be
                        // later than today.
                        val datePickerItem = DatePickerItem(date, disablePastDates = false, disableWeekends = false, disableFutureDates = true)

                        DatePickerView(
                            item = datePickerItem,
                        ) { selectedDate ->
                            onCustomDateSelected(
                                null,
                                selectedDate.toMillis()
                            )

                            // Leaves the end picker after reporting. The list view below then
                            // shows whatever endDateFormatted the caller supplies.
                            isEndDateSelectorDisplayed.value = false
                        }
                    }

                    else -> {
                        // Predefined choices go straight to the caller, but the two date rows only
                        // flip a local flag to open the matching picker.
                        FilterView(
                            filterItem = filterItem,
                            onClickFilter = onPredefinedFilterSelected,
                            onClickStartDate = { isStartDateSelectorDisplayed.value = true },
                            onClickEndDate = { isEndDateSelectorDisplayed.value = true }
                        )
                    }
                }

            }
        }
    }
}

/**
 * Lays out the predefined periods as selectable rows, followed by two tappable rows that show the
 * current start and end dates. The composable keeps no state of its own, so every value comes from
 * filterItem and every tap goes to a callback.
 */
@Composable
internal fun FilterView(
    modifier: Modifier = Modifier,
    filterItem: TransactionsListFilterItem,
    onClickFilter: (filterDateType: FilterDateTypeItem) -> Unit,
    onClickStartDate: () -> Unit,
    onClickEndDate: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One row is drawn per entry in filterList, in list order. The selected marker comes from
        // each entry's isSelected flag and is not tracked here. A divider follows every row,
        // including the last one.
        for (filterDate in filterItem.filterList) {
            val title = stringResource(filterDate.filterDateType.titleRes)
            SelectableTimeFilterRow(
                label = title,
                isSelected = filterDate.isSelected,
            ) {
                // Only the period type is passed back, not the FilterDateItem, so the caller must
                // rebuild the selection flags.
                onClickFilter(filterDate.filterDateType)
            }

            TabRowDefaults.Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = SQTheme.colors.core07
            )
        }

        Spacer(Modifier.height(16.dp))

        // The whole-width box is clickable, so a tap anywhere on the row opens the start picker,
        // with the label aligned to the start and the value to the end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, end = 16.dp)
                .clickable { onClickStartDate() }
        ) {

            Text(
                text = stringResource(R.string.cards_filter_duration_start_date),
                modifier = Modifier.align(Alignment.CenterStart),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.bodyRegular
            )

            // The displayed value is the preformatted string from the item, not text derived from
            // startDate in this code.
            Text(
                text = filterItem.startDateFormatted,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = SQTheme.colors.brand00,
                style = SQTheme.typography.bodyRegular
            )
        }

        Spacer(Modifier.height(24.dp))

        // Same layout as the start-date row, but a tap opens the end picker.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, end = 16.dp)
                .clickable { onClickEndDate() }
        ) {

            Text(
                text = stringResource(R.string.cards_filter_duration_end_date),
                modifier = Modifier.align(Alignment.CenterStart),
                color = SQTheme.colors.core03,
                style = SQTheme.typography.bodyRegular
            )

            Text(
                text = filterItem.endDateFormatted,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = SQTheme.colors.brand00,
                style = SQTheme.typography.bodyRegular
            )
        }
        Spacer(Modifier.height(32.dp))
    }
}

@Preview
@Composable
private fun PaymentListFilterScreenPreview() {
    // In this sample list only ONE_MONTH is marked selected, which shows how a single highlighted
    // row looks.
    val filterList = arrayListOf(
        FilterDateItem(FilterDateTypeItem.ONE_MONTH, isSelected = true),
        FilterDateItem(FilterDateTypeItem.THREE_MONTHS, isSelected = false),
        FilterDateItem(FilterDateTypeItem.SIX_MONTHS, isSelected = false),
        FilterDateItem(FilterDateTypeItem.ONE_YEAR, isSelected = false),
    )

    // Calendar.add with MONTH and -1 moves the current time back one calendar month. For example,
    // a run on 18 April gives 18 March at the same time of day.
    val startDate = Calendar.getInstance().also { calendar ->
        calendar.add(Calendar.MONTH, -1)
    }.timeInMillis
    val endDate = Calendar.getInstance().timeInMillis

    // The formatted strings are fixed sample text and do not follow the computed startDate and
    // endDate. The callbacks do nothing, so taps in the preview change only the local picker
    // flags.
    TransactionsListFilterDialog(
        filterItem = TransactionsListFilterItem(
            startDateFormatted = "17/03/2023",
            endDateFormatted = "18/04/2023",
            startDate = startDate,
            endDate = endDate,
            filterList = filterList
        ),
        onPredefinedFilterSelected = { },
        onCustomDateSelected = { _, _ -> },
        onDismiss = { }
    )
}
